package com.lantavo.intlapp.dpviews.utils.anim;

/**
 * The transitions of one activity: the pair played when it opens and the pair played when it
 * closes. Each pair holds anim resource ids, and 0 means no animation.
 */
public class ActivityAnim {

    private Anim openAnim;
    private Anim closeAnim;

    public ActivityAnim(Anim openAnim, Anim closeAnim) {
        this.openAnim = openAnim;
        this.closeAnim = closeAnim;
    }

    public Anim getOpenAnim() {
        return openAnim;
    }

    public Anim getCloseAnim() {
        return closeAnim;
    }

    /**
     * Replaces the opening pair; the closing pair stays.
     */
    public void setAnim(Anim anim) {
        this.openAnim = anim;
    }

    /**
     * enter is the anim of the activity coming in, exit that of the activity going out.
     */
    public static class Anim {
        public final int enter;
        public final int exit;

        public Anim(int enter, int exit) {
            this.enter = enter;
            this.exit = exit;
        }
    }
}
