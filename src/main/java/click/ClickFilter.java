package click;

import guard.ClickGuard;

/** Drops a click that comes too soon after the last one that went through (see ClickGuard). */
public class ClickFilter extends ClickGuard {
}
