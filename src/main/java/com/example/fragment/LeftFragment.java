/*
 * Inflates the left menu layout as this fragment's view without attaching it to the container, and
 * does nothing else.
 */
package com.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gkw5u.gkw.R;

public class LeftFragment extends Fragment{
	
 	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup viewGroup,
			  Bundle savedInstanceState) {
	  return inflater.inflate(R.layout.fragment_menu_left, viewGroup, false);
	}

}
