package app.petmodel;

import java.util.HashMap;
import java.util.List;

/**
 * The pet system's record as the game works with it: owned clothing codes, and food and soap
 * counts by code.
 */
public final class PetState {
    public Integer id;
    public Integer userId;
    public Integer happyValue;
    public Integer level;
    public List<String> dressOwnItems;
    public HashMap<String, Integer> foods;
    public HashMap<String, Integer> soaps;
}
