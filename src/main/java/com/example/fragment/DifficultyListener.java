/*
 * Shows the position of the difficulty SeekBar as a value with two decimals in the seekValue text
 * of the owning FilterTypeTask. With the ##0.00 pattern, progress 75 becomes 0.75 and progress 150
 * becomes 1.50.
 */
package com.example.fragment;

import android.widget.SeekBar;

import java.text.DecimalFormat;

class DifficultyListener implements SeekBar.OnSeekBarChangeListener {
    final FilterTypeTask task;

    DifficultyListener(FilterTypeTask task) {
        this.task = task;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DecimalFormat _decf = new DecimalFormat("##0.00");
        double deff = progress / 100.0;
        String _deff = _decf.format(deff);
        String text = (new StringBuilder("计划总体难度：")).append(_deff).toString();
        task.seekValue.setText(text);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
