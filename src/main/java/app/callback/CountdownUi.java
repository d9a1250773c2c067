package app.callback;

/**
 * Views of a build countdown (time label, building and finished groups, the VIP, watch-ad and
 * buy buttons) and, merged by R8 into the same holder, of the more-games dialog.
 */
public final class CountdownUi {
    public Object timeLabel;
    public Object buildGroup;
    public Object finishGroup;
    public Object vip;
    public Object watchAd;
    public Object buy;

    public Object triplePenguin;
    public Object tilePenguin;
    public Object blastPenguin;
    public Object linkPenguin;
    public Object puzzlePenguin;
    public Object newBadge;
}
