/*
 * Holds a date range in two forms: display strings for showing, and command strings that
 * DateUtil.toCommandDate derives from the same input. setDates and setDatesWithFormat validate
 * both dates first and update all four fields together only when both pass. The plain setters each
 * write one field with no check, so they can leave the display and command values out of step.
 */
package unnamed;

public class DateRangeModel {

    private String mStartDisplay;

    private String mEndDisplay;

    private String mStartCommand;

    private String mEndCommand;

    /**
     * Both command strings are built from the raw input and its own format, not from the display
     * strings.
     */
    private void updateCommands(String start, String end, String model) {
        this.mStartCommand = DateUtil.toCommandDate(start, model);
        this.mEndCommand = DateUtil.toCommandDate(end, model);
    }

    public String getEndCommand() {
        return mEndCommand;
    }

    public String getEndDisplay() {
        return mEndDisplay;
    }

    public String getStartCommand() {
        return mStartCommand;
    }

    public String getStartDisplay() {
        return mStartDisplay;
    }

    /** As the display dates (the margin history query's names). */
    public String getStartDate() {
        return mStartDisplay;
    }

    public String getEndDate() {
        return mEndDisplay;
    }

    public void setEndCommand(String mEndCommand) {
        this.mEndCommand = mEndCommand;
    }

    public void setEndDisplay(String mEndDisplay) {
        this.mEndDisplay = mEndDisplay;
    }

    public void setStartCommand(String mStartCommand) {
        this.mStartCommand = mStartCommand;
    }

    public void setStartDisplay(String mStartDisplay) {
        this.mStartDisplay = mStartDisplay;
    }

    /**
     * Accepts or rejects the pair as a whole: if either date fails validation against yyyy-MM-dd,
     * no field changes and nothing tells the caller.
     */
    public void setDates(String startDate, String endDate) {
        int startStatus = DateUtil.validateDate("yyyy-MM-dd",
                startDate);
        int endStatus = DateUtil.validateDate("yyyy-MM-dd",
                endDate);
        if (startStatus == DateUtil.VALID && endStatus == DateUtil.VALID) {
            this.mStartDisplay = startDate;
            this.mEndDisplay = endDate;
            updateCommands(startDate, endDate, "yyyy-MM-dd");
        }

    }

    /**
     * 设置日期
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param inputFormat 输入日期格式
     * @param displayFormat 显示日期格式
     */
    public void setDatesWithFormat(String startDate, String endDate,
                                   String inputFormat, String displayFormat) {
        int startStatus = DateUtil.validateDate(inputFormat,
                startDate);
        int endStatus = DateUtil.validateDate(inputFormat,
                endDate);
        // Same all-or-nothing rule as setDates, but with the caller's input format; the display
        // strings are reformatted from inputFormat to displayFormat.
        if (startStatus == DateUtil.VALID && endStatus == DateUtil.VALID) {
            this.mStartDisplay = DateUtil.convertFormat(startDate,
                    inputFormat, displayFormat);
            this.mEndDisplay = DateUtil.convertFormat(endDate,
                    inputFormat, displayFormat);
            // The commands use inputFormat and the raw input, so a different displayFormat never
            // changes them.
            updateCommands(startDate, endDate, inputFormat);
        }
    }


    @Override
    public String toString() {
        return "DateModel [mStartDisplay=" + mStartDisplay + ", mEndDisplay="
                + mEndDisplay + ", mStartCommand=" + mStartCommand
                + ", mEndCommand=" + mEndCommand + "]";
    }
}
