package app.petmodel;

import java.util.ArrayList;

/**
 * The pet gifts waiting to be received (FoodType and SoapType values) and the time they count from.
 */
public final class GiftState {
    public ArrayList gifts;
    public long lastReceiveTime;
}
