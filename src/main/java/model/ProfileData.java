package model;

/**
 * The model a profile card layout binds. The binding holds it only as its variable; no field is read.
 */
public class ProfileData {
}
