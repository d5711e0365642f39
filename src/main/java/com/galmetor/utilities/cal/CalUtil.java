package com.galmetor.utilities.cal;

import com.toedter.calendar.JCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Pop-up calendar for date fields taken from a document's text.
 */
public class CalUtil {

    /** Text forms the seed may take; the picked date is returned in the first. */
    private static final String[] FORMATS = {"yyyy-MM-dd", "MMMM d, yyyy", "MMM d, yyyy", "dd/MM/yyyy"};

    /**
     * Shows a modal calendar on the date the text reads (today when it reads as none) and returns
     * the picked date as yyyy-MM-dd, or null when the user cancels.
     */
    public static String getPopUpCalendar(String text) {
        JCalendar cal = new JCalendar();
        Date seed = parse(text);
        if (seed != null) {
            cal.setDate(seed);
        }
        int response = JOptionPane.showConfirmDialog(null, cal, "Select Date", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (response != JOptionPane.OK_OPTION) {
            return null;
        }
        return new SimpleDateFormat(FORMATS[0]).format(cal.getDate());
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < FORMATS.length; i++) {
            SimpleDateFormat f = new SimpleDateFormat(FORMATS[i], Locale.US);
            f.setLenient(false);
            try {
                return f.parse(text.trim());
            } catch (ParseException e) {
                // not this form; try the next
            }
        }
        return null;
    }
}
