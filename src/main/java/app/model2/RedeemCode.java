/*
 * Plain data holder for a redeem code: its coin amount, integer flags and start and end time
 * strings.
 */
package app.model2;

public final class RedeemCode {
    public Integer id;
    public Integer coin;
    public Integer valid;
    public Integer isPublic;
    /** yyyy-MM-dd HH:mm:ss */
    public String startTime;
    public String endTime;

    @Override
    public final String toString() {
        // Times are printed in quotes and numbers bare; a null field prints as null.
        return "RedeemCode{id=" + id + ", coin=" + coin + ", valid=" + valid + ", isPublic=" + isPublic
                + ", startTime='" + startTime + "', endTime='" + endTime + "'}";
    }
}
