package app.model2;

public final class RedeemCode {

    /**
     * This class has no fields, so every instance prints the same fixed text.
     */
    @Override
    public final String toString() {
        return "RedeemCode{id=null, coin=null, valid=null, isPublic=null, startTime='null', endTime='null'}";
    }
}
