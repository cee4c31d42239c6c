/*
 * Shows a dialog with a date picker and a 24-hour time picker; its confirm button hands the choice
 * to the callback as "yyyy-MM-dd HH:mm" with the flag true. The cancel button only closes it, and
 * either button dismisses the dialog afterwards.
 */
package com.v380.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralnoto.v380s.R;

import java.util.Locale;

/**
 * Picks a date and a time on wheels and hands back "yyyy-MM-dd HH:mm" (no seconds).
 */
public class DateChooseWheelViewDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final DateChooseInterface dateChooseInterface;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.date_choose_wheel_dialog);
        datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        // In 24-hour view getHour yields 0 to 23, which fits the HH field directly.
        timePicker.setIs24HourView(true);
        dialog.findViewById(R.id.dateChooseSure).setOnClickListener(this);
        dialog.findViewById(R.id.dateChooseCancel).setOnClickListener(this);
    }

    public void setDateDialogTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dateChooseTitle)).setText(title);
    }

    public void showDateChooseDialog() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dateChooseSure) {
            // getMonth counts from 0, so it is raised by 1 (index 2 becomes "03"); Locale.US keeps
            // the digits ASCII whatever the device language.
            dateChooseInterface.getDateTime(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                    timePicker.getHour(), timePicker.getMinute()), true);
        }
        // Reached for both buttons, so the dialog closes either way; cancel never calls the
        // callback.
        dialog.dismiss();
    }

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longtimeFalg);
    }
}
