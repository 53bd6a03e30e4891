package clickguard;

import guard.ClickGuard;

/** Tells a click that comes too soon after the last one that went through (see ClickGuard). */
public class FastClickChecker extends ClickGuard {
}
