package curve;

import androidx.constraintlayout.motion.utils.CurveFit;

/** A curve through the given points (spline, linear or constant, by type), read at a time t. */
public class SplineFit {
    private final CurveFit fit;

    protected SplineFit(CurveFit fit) {
        this.fit = fit;
    }

    /** type: CurveFit.SPLINE, LINEAR or CONSTANT; time points ascending, one value row per point. */
    public static SplineFit create(int type, double[] time, double[][] values) {
        return new SplineFit(CurveFit.get(type, time, values));
    }

    public void getPos(double t, double[] values) {
        fit.getPos(t, values);
    }

    public double getPos(double t, int column) {
        return fit.getPos(t, column);
    }

    public double getSlope(double t, int column) {
        return fit.getSlope(t, column);
    }

    public double[] getTimePoints() {
        return fit.getTimePoints();
    }
}
