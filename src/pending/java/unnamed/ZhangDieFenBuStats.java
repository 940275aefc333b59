/*
 * Holds a rise/fall distribution snapshot, built only by fromRawData from ZhangDieFenBuRawData and
 * changed only through private setters. The factory copies counts, limits and two ten-slot
 * distributions from the QuJianFenBu part, and today's counts and diffs from the ZhangDieTongJi
 * part. A missing part leaves its fields at zero and its arrays null. sumRiseRange and
 * sumFallRange add slots of the chosen array over a half-open index range.
 */
package unnamed;

import com.evtanix.android.component.hangqing.zdfb.ZhangDieFenBuRawData;

public class ZhangDieFenBuStats {
    private int riseCount;
    private int fallCount;
    private int riseLimit;
    private int fallLimit;
    private int rise0;

    private int[] riseDistribution;
    private int[] fallDistribution;

    private int todayRiseCount;
    private int todayFallCount;
    private int todayRiseDiff;
    private int todayFallDiff;

    /**
     * Private, so instances come only from fromRawData.
     */
    private ZhangDieFenBuStats() {
    }

    private void setTodayRiseCount(int todayRiseCount) {
        this.todayRiseCount = todayRiseCount;
    }

    private void setTodayRiseDiff(int todayRiseDiff) {
        this.todayRiseDiff = todayRiseDiff;
    }

    public static ZhangDieFenBuStats fromRawData(ZhangDieFenBuRawData rawData) {
        if (rawData == null) {
            // Null input gives null, not an empty stats object.
            return null;
        }

        ZhangDieFenBuStats stats = new ZhangDieFenBuStats();

        ZhangDieFenBuRawData.QuJianFenBu qujianFenBu = rawData.getQuJianFenBu();
        // Without this part the counts stay 0 and both arrays stay null, so the range sums return
        // 0.
        if (qujianFenBu != null) {
            stats.setRiseCount(qujianFenBu.getRiseCount());
            stats.setFallCount(qujianFenBu.getFallCount());
            stats.setRiseLimit(qujianFenBu.getRiseLimit());
            stats.setFallLimit(qujianFenBu.getFallLimit());
            stats.setRise0(qujianFenBu.getRise0());

            stats.setRiseDistribution(buildRiseDistribution(qujianFenBu));
            stats.setFallDistribution(buildFallDistribution(qujianFenBu));
        }

        ZhangDieFenBuRawData.ZhangDieTongJi tongJi = rawData.getZhangDieTongJi();
        if (tongJi != null) {
            stats.setTodayRiseCount(tongJi.getTodayRiseCount());
            stats.setTodayFallCount(tongJi.getTodayFallCount());
            stats.setTodayRiseDiff(tongJi.getTodayRiseDiff());
            stats.setTodayFallDiff(tongJi.getTodayFallDiff());
        }

        return stats;
    }

    private static int[] buildFallDistribution(ZhangDieFenBuRawData.QuJianFenBu qujianFenBu) {
        // Slot i holds the i-to-i+1 getter, from getFall0to1 at 0 to getFall9to10 at 9; sumRange
        // relies on these ten slots.
        return new int[]{
                qujianFenBu.getFall0to1(),
                qujianFenBu.getFall1to2(),
                qujianFenBu.getFall2to3(),
                qujianFenBu.getFall3to4(),
                qujianFenBu.getFall4to5(),
                qujianFenBu.getFall5to6(),
                qujianFenBu.getFall6to7(),
                qujianFenBu.getFall7to8(),
                qujianFenBu.getFall8to9(),
                qujianFenBu.getFall9to10()
        };
    }

    private static int[] buildRiseDistribution(ZhangDieFenBuRawData.QuJianFenBu qujianFenBu) {
        // Uses the same ten-slot layout as the fall array.
        return new int[]{
                qujianFenBu.getRise0to1(),
                qujianFenBu.getRise1to2(),
                qujianFenBu.getRise2to3(),
                qujianFenBu.getRise3to4(),
                qujianFenBu.getRise4to5(),
                qujianFenBu.getRise5to6(),
                qujianFenBu.getRise6to7(),
                qujianFenBu.getRise7to8(),
                qujianFenBu.getRise8to9(),
                qujianFenBu.getRise9to10()
        };
    }

    /**
     * Adds slots start through end - 1, so (0, 3) adds slots 0, 1 and 2, and start ≥ end gives 0.
     * A null array, a negative start or an end past 10 also gives 0.
     */
    private int sumRange(int[] distribution, int start, int end) {
        if (distribution == null || start < 0 || end > 10) {
            return 0;
        }
        int sum = 0;
        for (int i = start; i < end; i++) {
            sum += distribution[i];
        }
        return sum;
    }

    private void setFallCount(int fallCount) {
        this.fallCount = fallCount;
    }

    private void setFallLimit(int fallLimit) {
        this.fallLimit = fallLimit;
    }

    private void setFallDistribution(int[] fallDistribution) {
        this.fallDistribution = fallDistribution;
    }

    private void setRise0(int rise0) {
        this.rise0 = rise0;
    }

    private void setRiseCount(int riseCount) {
        this.riseCount = riseCount;
    }

    private void setRiseLimit(int riseLimit) {
        this.riseLimit = riseLimit;
    }

    private void setRiseDistribution(int[] riseDistribution) {
        this.riseDistribution = riseDistribution;
    }

    private void setTodayFallCount(int todayFallCount) {
        this.todayFallCount = todayFallCount;
    }

    private void setTodayFallDiff(int todayFallDiff) {
        this.todayFallDiff = todayFallDiff;
    }

    public int getFallCount() {
        return fallCount;
    }

    /**
     * Sums the fall array over the half-open range checked by sumRange.
     */
    public int sumFallRange(int start, int end) {
        return sumRange(fallDistribution, start, end);
    }

    public int getFallLimit() {
        return fallLimit;
    }

    /**
     * Returns the internal array itself, so writes by callers change this object;
     * getRiseDistribution behaves the same way.
     */
    public int[] getFallDistribution() {
        return fallDistribution;
    }

    public int getRise0() {
        return rise0;
    }

    public int getRiseCount() {
        return riseCount;
    }

    public int sumRiseRange(int start, int end) {
        return sumRange(riseDistribution, start, end);
    }

    public int getRiseLimit() {
        return riseLimit;
    }

    public int[] getRiseDistribution() {
        return riseDistribution;
    }

    public int getTodayFallCount() {
        return todayFallCount;
    }

    public int getTodayFallDiff() {
        return todayFallDiff;
    }

    public int getTodayRiseCount() {
        return todayRiseCount;
    }

    public int getTodayRiseDiff() {
        return todayRiseDiff;
    }
}
