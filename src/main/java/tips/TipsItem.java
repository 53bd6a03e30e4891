package tips;

import model.ProfileData;

/**
 * The item a tips dialog layout binds. The binding only stores it as its variable; no field is read.
 */
public class TipsItem extends ProfileData {
}
