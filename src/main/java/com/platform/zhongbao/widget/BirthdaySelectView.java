/*
 * Shows three wheel pickers for year, month and day, each backed by a list of strings, and reads a
 * date from their positions. init fills years 1900–2100, months 01–12 and the days of January
 * 2000. It also attaches listeners so that a year or month change rebuilds the day list for that
 * month. Getters map each picker's current position back into its list. The picker fields must be
 * set before the populate methods run, because populateMonths and populateDays call into the
 * pickers.
 */
package com.platform.zhongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.platform.zhongbao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BirthdaySelectView extends LinearLayout {

    private WheelPicker yearPicker;
    private WheelPicker monthPicker;
    private WheelPicker dayPicker;

    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();

    /**
     * The picker position is an index into years, so position 0 is 1900.
     */
    public int getYear() {
        return Integer.parseInt(years.get(yearPicker.getCurrentItemPosition()));
    }

    public int getMonth() {
        String month = months.get(monthPicker.getCurrentItemPosition());
        // A single leading zero is dropped before parsing, so "09" becomes "9" and gives 9, while
        // "10" is left unchanged.
        return Integer.valueOf(month.startsWith("0") ? month.replaceFirst("0", "") : month);
    }

    public int getDay() {
        String day = days.get(dayPicker.getCurrentItemPosition());
        return Integer.valueOf(day.startsWith("0") ? day.replaceFirst("0", "") : day);
    }

    public String getBirthDay() {
        // The zero-padded strings are joined as they are, giving for example "2000-02-09".
        return years.get(yearPicker.getCurrentItemPosition()) + "-" + months.get(monthPicker.getCurrentItemPosition()) + "-" + days.get(dayPicker.getCurrentItemPosition());
    }

    public BirthdaySelectView(Context context) {
        this(context, null);
    }


    public BirthdaySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BirthdaySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_birthday, this, true);
        yearPicker = view.findViewById(R.id.wheel_year);
        monthPicker = view.findViewById(R.id.wheel_month);
        dayPicker = view.findViewById(R.id.wheel_day);
        populateYears();
        populateMonths();
        // January 2000 matches the year selected at the end of init and the month preset to
        // position 0, so the first day list has 31 entries.
        populateDays(2000, 1);
        yearPicker.setData(years);
        monthPicker.setData(months);
        dayPicker.setData(days);
        yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Integer.valueOf accepts leading zeros, so the month string "02" parses directly
                // to 2.
                populateDays(Integer.valueOf(years.get(yearPicker.getCurrentItemPosition())), Integer.valueOf(months.get(monthPicker.getCurrentItemPosition())));
            }
        });

        monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                populateDays(Integer.valueOf(years.get(yearPicker.getCurrentItemPosition())), Integer.valueOf(months.get(monthPicker.getCurrentItemPosition())));
            }
        });

        // Position 100 in the 1900-based list is the year 2000, which matches the days built
        // above.
        yearPicker.setSelectedItemPosition(100);
    }

    private void populateYears() {
        years.clear();
        // The list holds 201 entries, from 1900 up to and including 2100.
        for (int i = 1900; i <= 2100; i++) {
            years.add(String.valueOf(i));
        }
    }

    private void populateMonths() {
        months.clear();
        for (int i = 1; i <= 12; i++) {
            // "%02d" pads to two digits, so the month strings run "01" to "12".
            months.add(String.format(Locale.getDefault(), "%02d", i));
        }
        monthPicker.setSelectedItemPosition(0);
    }

    private void populateDays(int year, int month) {
        days.clear();
        Calendar calendar = Calendar.getInstance();
        // start from the first day so a shorter month does not roll over into the next one
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, year);
        // Calendar months count from zero, so month 2 becomes 1, which is February.
        calendar.set(Calendar.MONTH, month - 1);
        // The maximum follows the year: February 2000 gives 29 and February 1900 gives 28.
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        for (int i = 1; i <= maxDays; i++) {
            days.add(String.format(Locale.getDefault(), "%02d", i));
        }
        // Given again, the list's new length sets the day picker's scroll limits.
        dayPicker.setData(days);
        // Each rebuild returns the selection to day 01, so a day chosen earlier is dropped
        // whenever the year or month changes.
        dayPicker.setSelectedItemPosition(0);
    }

}
