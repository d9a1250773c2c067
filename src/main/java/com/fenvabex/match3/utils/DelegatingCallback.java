/*
 * Routes game callbacks onto an untyped target object, which each method casts to the type it
 * needs. For loadLevelTypes the target is a HashMap that receives level-to-pass-condition entries
 * read from levels.txt. For the booster methods it is a GameBoardView, whose shooter panel and
 * booster panel are updated when a booster is used. The caller must supply the matching kind of
 * target: each cast is unchecked, and a wrong type throws ClassCastException. Both booster methods
 * end by clearing the booster panel's current booster and refreshing it.
 */
package com.fenvabex.match3.utils;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.fenvabex.entities.BoosterType;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;

import app.board.BoosterPanel;
import app.board.GameBoardView;
import app.board.ShooterPanel;
import app.context.Element;
import app.core.PlayerStore;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

public final class DelegatingCallback {
    
    public static DelegatingCallback instance;
    public Object target;
    /** The count label, where the unlimited-booster reward item uses this class as its view holder. */
    public Object numLabel;
    
    public DelegatingCallback(Object target) {
        this.target = target;
    }
    
    public DelegatingCallback() {
    }
    
    /**
     * Each line holds a level number and a pass-condition code separated by one space; for
     * example, "12 findPath" stores key 12 with PassConditionType.getType("findPath"). Reading
     * stops at the end of the file, when readLine returns null.
     */
    public void loadLevelTypes() {
        FileHandle handle = Gdx.files.internal("levels.txt");

        try (BufferedReader reader = new BufferedReader(handle.reader())) {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                String[] keys = line.split(" ");
                // A non-numeric first field, or a line with no second field, throws here. The rest
                // of the file is then abandoned, but entries stored before that point stay in the
                // map.
                int level = Integer.parseInt(keys[0]);
                PassConditionType tType = PassConditionType.getType(keys[1]);
                ((HashMap) this.target).put(level, tType);
            }
        } catch (Exception e) {
            // Any failure is only printed, so the caller gets a partly filled or empty map rather
            // than an exception.
            e.printStackTrace();
        }
    }
    
    
    /**
     * Applies an element booster. The queue is changed only when the loaded shot already has the
     * booster's element type. The count decrement, the new shot, the aim dots and the panel reset
     * run in both cases.
     */
    public void applyElementBooster(BoosterType type) {
        ElementType elementType = ElementType.getElementType(type.code);
        GameBoardView view = (GameBoardView) this.target;
        ShooterPanel panel = view.gameContext.effectLayer;
        Element currentShot = panel.currentShot;
        if (currentShot != null && currentShot.elementType == elementType) {
            Element nextShot = panel.nextShot;
            ArrayList queued = panel.queuedElements;
            HashMap entry;
            // Queue entries are maps holding the element code under "elements". The next shot goes
            // back first, so the current shot, inserted after it, lands in front of it.
            if(nextShot != null) {
                entry = new HashMap();
                entry.put("elements", panel.nextShot.elementType.code);
                queued.add(0, entry);
                panel.nextShot.remove();
                panel.nextShot = null;
            }

            if(panel.currentShot != null) {
                entry = new HashMap();
                entry.put("elements", panel.currentShot.elementType.code);
                queued.add(0, entry);
                panel.currentShot.remove();
                panel.currentShot = null;
            }

            // Worked case: queue [A, B], next N and current C give [C, N, A, B]. Removing index 0
            // leaves [N, A, B], so the current shot is dropped and the next shot returns to the
            // head.
            if(queued.size() > 0) {
                queued.remove(0);
            }
        }

        panel.decreaseCount(1);
        panel.prepareShot(null);
        panel.refreshAimDots();
        BoosterPanel boosterPanel = view.gameContext.hudLayer;
        boosterPanel.currentBooster = null;
        boosterPanel.refresh();
    }
    
    /**
     * Resets the booster panel, then charges one use of the booster unless the item was just
     * unlocked or its unlimited period is still running.
     */
    public void consumeBooster(BoosterType type) {
        GameBoardView boardView = (GameBoardView) this.target;
        BoosterPanel panel = boardView.gameContext.hudLayer;
        panel.reset();
        // The item must exist for this type, since it is read without a null check.
        BoosterPanel.BoosterItem item = (BoosterPanel.BoosterItem)panel.boosterItems.get(type);
        if(!item.justUnlocked) {
            long expireTime = item.unlimitedExpireTime;
            // unlimited boosters are not consumed while their time lasts
            if(expireTime <= 0L || expireTime <= System.currentTimeMillis()) {
                // An expire time of zero or less counts as no unlimited period. With a count of 0,
                // remaining is -1, which is stored as 0.
                int remaining = item.count - 1;

                // The new count is written only for an available item; otherwise nothing is saved
                // and the view is left as it was.
                if(item.available) {
                    int stored = remaining < 0 ? 0 : remaining;

                    PlayerStore store = PlayerStore.getInstance();
                    BoosterType booster = item.booster;
                    String code = booster.code;
                    // The clamped count is saved in the player settings under the booster's code,
                    // and the item view is redrawn from it.
                    store.settings.putInteger(code, stored, true);
                    item.updateView();
                }
            }
        }

        BoosterPanel boosterPanel = boardView.gameContext.hudLayer;
        boosterPanel.currentBooster = null;
        boosterPanel.refresh();
        
    }
    
}
