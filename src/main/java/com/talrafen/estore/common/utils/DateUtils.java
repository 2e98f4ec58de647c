package com.talrafen.estore.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Форматирование даты и времени в приложении
 */
public class DateUtils {

    /**
     * SimpleDateFormat is not thread-safe, and these shared instances are used by every caller, so
     * call them from one thread only.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private static final SimpleDateFormat dateFormatShort = new SimpleDateFormat("dd.MM.yy");

    /**
     * Форматирует дату в виде "dd.MM.yyyy".
     *
     * @param val дата в миллисекундах
     * @return отформатированная дата
     */
    public static String format(Long val) {
        // A null val fails inside format, since it cannot turn null into a date.
        return dateFormat.format(val);
    }

    /**
     * Форматирует дату в виде "dd.MM.yy".
     *
     * @param val дата в миллисекундах
     * @return отформатированная дата
     */
    public static String formatShort(Long val) {
        return dateFormatShort.format(val);
    }

    /**
     * Проверяет дату на корректность: вернет true, если дата позже текущей
     * (или если строку не удалось разобрать)
     *
     * @param dateString дата в формате "dd.MM.yyyy"
     * @return true, если дата позже текущей
     */
    public static boolean isDateValid(String dateString) {
        // Taken before parsing, so a date equal to today at midnight counts as already past.
        Date current = new Date();
        boolean res = true;
        try {
            Date date = dateFormat.parse(dateString);
            // Parsed dates fall at midnight, so today's date gives false and only tomorrow or
            // later gives true.
            res = current.before(date);

        } catch (ParseException e) {
            // An unparsable string leaves res true, so a bad date passes the check.
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Форматирование даты от и до
     */
    public static String getPeriodStringShort(String from, String to) {
        // No formatting is applied; null arguments appear as "null".
        return from + " - " + to;
    }

}
