/*
 * Collects keyframes of a periodic curve and fits a spline through them. Callers add points with
 * addPoint, each a frame position with a value, period and offset, then call build. build sorts
 * the parallel arrays together, keeps one point per position and passes them to SplineFit.create.
 * shape evaluates the waveform for the highest wave type added, with x counted in cycles.
 */
package curve;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

public abstract class WaveCurve {
    protected static float TWO_PI = (float)(Math.PI*2);
    protected SplineFit spline;
    /**
     * Raised by addPoint to the largest waveShape seen, so a curve uses one shape.
     */
    protected int waveType = 0;
    protected int pointCount;
    /**
     * Row i of values holds the value, period and offset for positions[i]; only the first
     * pointCount entries are valid.
     */
    protected int[] positions = new int[10];
    protected float[][] values = new float[10][3];
    protected float[] scratch = new float[3];
    protected boolean closed = false;
    protected float lastValue = Float.NaN;
    protected String name;
    protected long startTime;

    protected static class PointSorter {
        // Iterative quicksort on positions, keeping the value rows aligned
        static void sortPoints(int[] positions, float[][] values, int low, int high) {
            int[] stack = new int[positions.length + 10];
            int top = 0;
            stack[top++] = high;
            stack[top++] = low;
            int p;
            while (top > 0) {
                low = stack[--top];
                high = stack[--top];

                if (low >= high) {
                    continue;
                }
                p = partition(positions, values, low, high);
                stack[top++] = p - 1;
                stack[top++] = low;
                stack[top++] = high;
                stack[top++] = p + 1;
            }
        }

        /**
         * Lomuto step around positions[high]: [30, 10, 20] becomes [10, 20, 30] and 1 is returned,
         * with values rows moving alongside their positions.
         */
        private static int partition(int[] positions, float[][] values, int low, int high) {
            int pivot = positions[high];
            int i = low;
            for (int j = low; j < high; j++) {
                if (positions[j] <= pivot) {
                    swap(positions, values, i++, j);
                }
            }
            swap(positions, values, i, high);
            return i;
        }

        private static void swap(int[] positions, float[][] values, int i, int j) {
            int tmp = positions[i];
            positions[i] = positions[j];
            positions[j] = tmp;
            float[] tmp2 = values[i];
            values[i] = values[j];
            values[j] = tmp2;
        }

    }

    public WaveCurve() {}

    /**
     * Period is 1 in x: 1 is a square wave (+1 before half a cycle, -1 after, 0 at it), 2 a
     * triangle (0.25 gives 1, 0.75 gives -1), 3 a rising sawtooth (0.25 gives 0.5), 4 a falling
     * one (0.25 gives -0.5), and 6 a squared triangle in 0..1 repeating every half cycle; unknown
     * types use sine.
     */
    protected float shape(float x) {
        switch (waveType) {
            case 0:
                return (float)Math.sin(TWO_PI * x);
            case 1:
                return  Math.signum(0.5f - x % 1);
            case 2:
                return 1 - Math.abs((x * 4 + 1) % 4 - 2);
            case 3:
                return (((x * 2 + 1) % 2) - 1);
            case 4:
                return 1 - ((x * 2 + 1) % 2);
            case 5:
                return (float)Math.cos(TWO_PI * x);
            case 6:
                float pi4 = x * 4;
                float p = 1 - Math.abs((pi4 % 4) - 2);

                return p * p;
            default:
                return (float)Math.sin(TWO_PI * x);
        }
    }

    public void addPoint(int framePeriod, float curveValue, float period, int waveShape, float offset) {
        // Doubles both arrays when full, 10 to 20, and allocates the new rows because
        // Arrays.copyOf pads them with null.
        if (pointCount == positions.length) {
            positions = Arrays.copyOf(positions, pointCount * 2);
            values = Arrays.copyOf(values, pointCount * 2);
            for (int i = pointCount; i < values.length; i++) {
                values[i] = new float[3];
            }
        }
        positions[pointCount] = framePeriod;
        values[pointCount][0] = curveValue;
        values[pointCount][1] = period;
        values[pointCount][2] = offset;
        waveType = Math.max(waveType, waveShape);
        pointCount++;
    }

    protected void setStartTime(long time) {
        this.startTime = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void build(int type) {
        // Without points, an error is printed and spline is left as it was.
        if (pointCount == 0) {
            System.err.println("Error no points added to " + name);
            return;
        }
        PointSorter.sortPoints(positions, values, 0, pointCount - 1);
        // Count unique points (for the case that there are points with the same position);
        int uniquePoints = 1;
        for (int i = 1; i < pointCount; i++) {
            if (positions[i] != positions[i-1]) uniquePoints++;
        }
        // At least we have one unique point
        uniquePoints = uniquePoints == 0 ? 1 : uniquePoints;
        double[] tpoints = new double[uniquePoints];
        double[][] valuesSpline = new double[uniquePoints][3];
        int curveIndex = 0;
        for (int i = 0; i < pointCount; i++) {
            if (i > 0 && positions[i] == positions[i-1]) continue;
            // Positions scale by 0.01, so frame 50 becomes time 0.5; later rows with a repeated
            // position were skipped above.
            tpoints[curveIndex] = positions[i] * 0.01d;
            valuesSpline[curveIndex][0] = values[i][0];
            valuesSpline[curveIndex][1] = values[i][1];
            valuesSpline[curveIndex][2] = values[i][2];
            curveIndex++;
        }
        spline = SplineFit.create(type, tpoints, valuesSpline);
    }

    @Override
    public String toString() {
        // Prints the name, then "[position , [value, period, offset]] " for each point with at
        // most two decimals, e.g. 0.1234 as 0.12.
        String tostring = name;
        NumberFormat nf = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            String[] formatted = new String[values[i].length];
            for (int j = 0; j < formatted.length; j++) {
                formatted[j] = nf.format(values[i][j]);
            }
            tostring += "[" + positions[i] + " , " + Arrays.toString(formatted) + "] ";
        }
        return tostring;
    }
}
