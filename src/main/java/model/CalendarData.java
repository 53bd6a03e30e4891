package model;

/**
 * The model the calendar dialog layout binds. The binding holds it only as its variable; no field
 * is read.
 */
public class CalendarData {
}
