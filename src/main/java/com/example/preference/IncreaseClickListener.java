/*
 * Click handler for the plus button of DownThrendPreference. It raises the shared value to no more
 * than 5, re-enables the minus button and saves the result.
 */
package com.example.preference;

import android.view.View;

class IncreaseClickListener implements View.OnClickListener {
    final DownThrendPreference preference;

    IncreaseClickListener(DownThrendPreference downthrendpreference) {
        preference = downthrendpreference;
    }

    @Override
    public void onClick(View v) {
        preference.decreaseButton.setEnabled(true);
        // At 5 the value is kept and the button is disabled. For example, a tap at 4 gives 5, and
        // the next tap only disables the button.
        if (preference.value == 5)
            preference.increaseButton.setEnabled(false);
        else
            preference.value = preference.value + 1;
        preference.valueText.setText(String.valueOf(preference.value));
       
        preference.saveValue(preference.value);
       
        
    }
}
