/*
 * Click handler for the minus button of DownThrendPreference. It lowers the shared value to no
 * less than 1, re-enables the plus button and saves the result.
 */
package com.example.preference;

import android.view.View;

class DecreaseClickListener implements View.OnClickListener {
    final DownThrendPreference preference;

    DecreaseClickListener(DownThrendPreference downthrendpreference) {
        preference = downthrendpreference;
    }

    @Override
    public void onClick(View v) {
        preference.increaseButton.setEnabled(true);
        // At 1 the value is kept and the button is disabled. For example, a tap at 2 gives 1, and
        // the next tap only disables the button.
        if (preference.value == 1)
            preference.decreaseButton.setEnabled(false);
        else
            preference.value = preference.value - 1;
        preference.valueText.setText(String.valueOf(preference.value));
        preference.saveValue(preference.value);
    }
}
