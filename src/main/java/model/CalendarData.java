package model;

/**
 * The model the calendar dialog layout binds (variable 39): the date sheet's view model is set
 * as it (see fasttrack.FTDateViewModel). The binding holds it only as its variable; no member is
 * read.
 */
public interface CalendarData {
}
