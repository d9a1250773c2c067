/*
 * Runs a board's turn as an ordered ActionChain of steps and clears the BoardState's queued work
 * between turns. addActions registers the steps, and rebuildList clears the chain, refills it,
 * sorts it and starts it. processPendingMoves destroys queued physics bodies and collects special
 * tiles. It then hands either the moving tiles or the matched tiles to collection, copying them
 * into fallingTiles first. onItemRemoved takes tiles out of fallingTiles and restarts the chain
 * once that list is empty, so the two methods together close one turn and open the next.
 */
package adapter;


import app.callback.ActionChain;

import app.board.GameBoardView;

import app.context.BoardState;
import app.context.Element;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.physics.box2d.Body;

import app.message.ArmBombsStep;
import app.message.BadSmileStep;
import app.message.BlackHoleSkill;
import app.message.BubbleProducerStep;
import app.message.ChainHighlightSkill;
import app.message.CheerTipEffect;
import app.message.CollectElementsStep;
import app.message.CollectMatchesStep;
import app.message.CompositeStep;
import app.message.ConvertToCircleSkill;
import app.message.CountedStep;
import app.message.DistributeFlyStep;
import app.message.ElementHelperFlyEffect;
import app.message.ElementTintStep;
import app.message.ExplodeBombsStep;
import app.message.FanExplodeEffect;
import app.message.FlowerCoveringSpread;
import app.message.FreezeSkill;
import app.message.GridStep;
import app.message.HelperFlyEffect;
import app.message.LuckyPackStep;
import app.message.MagicCounterStep;
import app.message.MagicDirectionStep;
import app.message.MarkTransitionStep;
import app.message.MoveElementsStep;
import app.message.PendingElementStep;
import app.message.ProducerCoverStep;
import app.message.RefreshStep;
import app.message.ScoreCollectStep;
import app.message.ShuffleHelperFlyEffect;
import app.message.SimpleStep;
import app.message.TintExplodeStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class InterstitialAdapter {
    /**
     * Set to an ActionChain by the GameBoardView constructor; stored as Object, so each method
     * casts it back before use.
     */
    public Object listener;
    public Object host;
    /**
     * The view's levelState as it was at construction; if the view later assigns a new levelState,
     * this field keeps pointing at the old BoardState.
     */
    public Object board;

    public InterstitialAdapter(GameBoardView gameBoardView){

        this.listener = new ActionChain(4);

        this.host = gameBoardView;

        this.board = gameBoardView.levelState;
    }

    // Registers the board's steps with their order; some only while the level value is below that order.
    public void addActions(){

        GameBoardView host_ = (GameBoardView)this.host;

        ActionChain chain = (ActionChain)this.listener;
        BoardState board_ = (BoardState)this.board;

        LuckyPackStep luckyPackStep = new LuckyPackStep(host_);
        luckyPackStep.order = 5;
        chain.add(luckyPackStep);

        FreezeSkill freezeSkill = new FreezeSkill(host_);
        freezeSkill.order = 10;
        chain.add(freezeSkill);

        BlackHoleSkill blackHoleSkill = new BlackHoleSkill(host_);
        blackHoleSkill.order = 20;
        chain.add(blackHoleSkill);

        GridStep gridStep = new GridStep(host_);
        gridStep.grid = host_.elementGrid;
        // The grid step is the only step here that is handed the view's elementGrid directly.
        gridStep.order = 30;
        chain.add(gridStep);

        // Worked case: with targetScore 150 this 35 step and the 120 step are skipped, the counted
        // steps under 170 stay, and the 210, 220, 230 and 380 steps are all added.
        if (board_.targetScore < 35) {
            ConvertToCircleSkill convertToCircleSkill = new ConvertToCircleSkill(host_);
            convertToCircleSkill.order = 35;
            chain.add(convertToCircleSkill);
        }

        chain.add(new RefreshStep(host_, 40));

        SimpleStep simpleStep = new SimpleStep(host_);
        simpleStep.order = 50;
        chain.add(simpleStep);

        HelperFlyEffect helperFlyEffect = new HelperFlyEffect(host_);
        helperFlyEffect.order = 60;
        chain.add(helperFlyEffect);

        ElementHelperFlyEffect elementHelperFlyEffect = new ElementHelperFlyEffect(host_);
        elementHelperFlyEffect.order = 70;
        chain.add(elementHelperFlyEffect);

        DistributeFlyStep distributeFlyStep = new DistributeFlyStep(host_);
        distributeFlyStep.order = 80;
        chain.add(distributeFlyStep);

        chain.add(new ExplodeBombsStep(host_, 100));

        if (board_.targetScore < 120) {
            ChainHighlightSkill chainHighlightSkill = new ChainHighlightSkill(host_);

            chainHighlightSkill.order = 120;
            chain.add(chainHighlightSkill);
        }

        ElementTintStep elementTintStep = new ElementTintStep(host_);
        elementTintStep.order = 150;
        chain.add(elementTintStep);

        // Added after the 150 step but given order 90, so the sort in rebuildList is needed to
        // place it; insertion order alone would run it after the tint step.
        TintExplodeStep tintExplodeStep = new TintExplodeStep(host_);
        tintExplodeStep.order = 90;
        chain.add(tintExplodeStep);

        CollectMatchesStep collectMatchesStep = new CollectMatchesStep(host_);
        collectMatchesStep.order = 140;
        chain.add(collectMatchesStep);

        // A fresh step list and a finishedCount of zero are set here, so each rebuild starts the
        // group with no finished children.
        CompositeStep compositeStep = new CompositeStep(host_);

        compositeStep.steps = new ArrayList();
        compositeStep.finishedCount = 0;
        compositeStep.order = 170;

        // Each child points back to the group through its group field; this first child is added
        // whatever the targetScore.
        CountedStep countedStep = new FlowerCoveringSpread(host_);
        countedStep.group = compositeStep;
        compositeStep.steps.add(countedStep);

        // These five children join only below 170; at or above it the group holds the flower step
        // alone.
        if (board_.targetScore < 170) {
            CountedStep countedStep2 = new CollectElementsStep(host_);
            countedStep2.group = compositeStep;
            compositeStep.steps.add(countedStep2);

            CountedStep countedStep3 = new MagicDirectionStep(host_);
            countedStep3.group = compositeStep;
            compositeStep.steps.add(countedStep3);

            CountedStep countedStep4 = new ArmBombsStep(host_);
            countedStep4.group = compositeStep;
            compositeStep.steps.add(countedStep4);

            CountedStep countedStep5 = new MagicCounterStep(host_);
            countedStep5.group = compositeStep;
            compositeStep.steps.add(countedStep5);

            CountedStep countedStep6 = new ScoreCollectStep(host_);
            countedStep6.group = compositeStep;
            compositeStep.steps.add(countedStep6);
        }

        chain.add(compositeStep);

        if (board_.targetScore < 210) {
            ProducerCoverStep producerCoverStep = new ProducerCoverStep(host_);
            producerCoverStep.order = 210;
            chain.add(producerCoverStep);
        }

        if (board_.targetScore < 220) {
            BubbleProducerStep bubbleProducerStep = new BubbleProducerStep(host_);
            bubbleProducerStep.order = 220;
            chain.add(bubbleProducerStep);
        }

        if (board_.targetScore < 230) {
            BadSmileStep badSmileStep = new BadSmileStep(host_);
            badSmileStep.order = 230;
            chain.add(badSmileStep);
        }

        ShuffleHelperFlyEffect shuffleHelperFlyEffect = new ShuffleHelperFlyEffect(host_);
        shuffleHelperFlyEffect.order = 240;
        chain.add(shuffleHelperFlyEffect);

        chain.add(new MoveElementsStep(host_, 250));

        MarkTransitionStep markTransitionStep = new MarkTransitionStep(host_);
        markTransitionStep.order = 260;
        chain.add(markTransitionStep);

        FanExplodeEffect fanExplodeEffect = new FanExplodeEffect(host_);
        fanExplodeEffect.order = 350;
        chain.add(fanExplodeEffect);

        // Unlike the order-40 RefreshStep, this one has its order set through the field after
        // construction.
        RefreshStep refreshStep = new RefreshStep(host_, 2, (byte) 0);
        refreshStep.order = 370;
        chain.add(refreshStep);

        if (board_.targetScore < 380) {
            PendingElementStep pendingElementStep = new PendingElementStep(host_);
            pendingElementStep.order = 380;
            chain.add(pendingElementStep);
        }

        // 1000 is the largest order used here.
        CheerTipEffect cheerTipEffect = new CheerTipEffect(host_);
        cheerTipEffect.order = 1000;
        chain.add(cheerTipEffect);
    }

    /**
     * Releases the top and bottom tiles and nulls both references, which keeps the top/bottom test
     * at the end of processPendingMoves from firing again. The bottom tile's body is destroyed
     * only if it still has one, but the tile is always removed.
     */
    public void clearPending(){
        BoardState board_ = (BoardState)this.board;
        if (board_.topTile != null) {
            board_.topTile.resetBody();
            board_.topTile = null;
        }
        if (board_.bottomTile != null) {
            if (board_.bottomTile.body != null) {
                board_.bottomTile.destroyBody2();
            }
            board_.bottomTile.remove();
            board_.bottomTile = null;
        }
    }

    /**
     * The clear comes first because addActions only appends; without it every rebuild would
     * register each step again. Sorting must follow the adds, and runNext(null) starts the newly
     * ordered chain.
     */
    public void rebuildList(){
        ActionChain chain = (ActionChain)this.listener;
        ((ArrayList) chain.actions).clear();
        this.addActions();
        Collections.sort((ArrayList) chain.actions);
        chain.runNext(null);
    }

    /**
     * Counts map entries whose value is non-null, so a cell key mapped to null counts as empty; an
     * empty map gives 0.
     */
    public int countOccupied(){
        BoardState board_ = (BoardState)this.board;

        int aCount = 0;
        for(GridPoint2 grid : board_.cellMap.keySet()){
            Element tile = board_.cellMap.get(grid);

            if(tile != null){
                aCount += 1;
            }
        }

        return aCount;
    }

    /**
     * Synchronized on this adapter, so two callers cannot drain the same queues at once.
     */
    public synchronized void processPendingMoves(){
        BoardState board_ = (BoardState) this.board;

        // Each body is destroyed through its own world, and the queue is cleared afterwards so the
        // next call does not destroy the same bodies again. A null queue and an empty queue are
        // treated alike.
        if(board_.spawnQueue != null && board_.spawnQueue.size() > 0){
            for(Body body : (ArrayList<Body>) board_.spawnQueue){
                body.getWorld().destroyBody(body);
            }

            board_.spawnQueue.clear();
        }

        // Special tiles all get combo level 1 and are collected with false, unlike matched tiles,
        // which are collected with true.
        if(board_.specialQueue != null && board_.specialQueue.size() > 0){
            for(Element tile : (ArrayList<Element>) board_.specialQueue){
                tile.comboLevel = 1;
                tile.collect(false);
            }

            board_.specialQueue.clear();
        }

        // Moving tiles take priority: when both lists are non-empty, only the moving ones are
        // handled on this call, and matchedTiles stays for a later call.
        if(board_.movingTiles != null && board_.movingTiles.size() > 0){
            // fallingTiles is a separate copy, so nulling movingTiles below does not empty the
            // list that onItemRemoved works off.
            board_.fallingTiles = new ArrayList(board_.movingTiles);
            // Combo levels are numbered by distance from the first moving tile before any tile is
            // cleared.
            this.markConnected(board_.movingTiles);

            for(int i = 0; i < board_.movingTiles.size(); i ++){
                Element tile = board_.movingTiles.get(i);
                tile.clearWithDelay(true);
            }

            this.clearPending();
            // Nulling the list prevents the same tiles from being cleared on the next call.
            board_.movingTiles = null;

        }else if(board_.matchedTiles != null && board_.matchedTiles.size() > 0){

            board_.fallingTiles = new ArrayList(board_.matchedTiles);

            for(int i = 0; i < board_.matchedTiles.size(); i ++){
                Element tile = board_.matchedTiles.get(i);
                // Combo level follows list position from 0, e.g. the third matched tile gets 2.
                tile.comboLevel = i;
                tile.collect(true);
            }

            this.clearPending();
            board_.matchedTiles = null;
        }else{
            // When there is nothing to clear but a top, bottom or left tile is set, the pending
            // tiles are dropped and the step chain restarts.
            if(board_.topTile != null || board_.bottomTile != null){
                this.clearPending();
                this.rebuildList();
            }else if (board_.leftTile != null) {
                this.clearPending();
                this.rebuildList();
            }
        }
    }

    public void markConnected(List list){
        // Start from the first element and number the connected elements
        // by their distance from it
        List ana = new ArrayList(list);
        // The list must be non-empty, because remove(0) throws IndexOutOfBoundsException on an
        // empty list; the first element is the start of the numbering.
        Element removed = (Element)ana.remove(0);
        removed.comboLevel = 1;

        // Queue of reached elements whose neighbours are still to be checked
        List anb = new ArrayList();
        anb.add(removed);

        while(anb.size() > 0){
            Element aElement = (Element)anb.remove(0);

            // Example: for tiles A, B and C in a chain of adjacent cells starting at A, A gets 1,
            // B gets 2 and C gets 3; tiles not reachable from A keep their old combo level.
            GridPoint2 gridPoint2 = new GridPoint2(aElement.posX, aElement.posY);
            List<GridPoint2> nei = ((GameBoardView)this.host).elementGrid.getNeighborCells(gridPoint2);

            for(GridPoint2 gridPoint22 : nei){
                int x = gridPoint22.x;
                int y = gridPoint22.y;

                Element findTile = null;
                // Neighbour cells are matched to tiles by position with a linear scan; if two
                // tiles share a cell, the first one in the list is used.
                for(Object obj : list){

                    Element item = (Element) obj;
                    if(item.posX == x && item.posY == y) {
                        findTile = item;
                        break;
                    }
                }

                // A tile is numbered only while it is still in ana and is then removed from it, so
                // each tile gets one level, set from the first tile that reaches it.
                if (findTile != null && !anb.contains(findTile) && ana.contains(findTile)) {
                    findTile.comboLevel = aElement.comboLevel + 1;

                    anb.add(findTile);
                    ana.remove(findTile);
                }
            }
        }
    }

    /**
     * fallingTiles must already be set by processPendingMoves, or this call throws
     * NullPointerException.
     */
    public void onItemRemoved(Element tile){

        BoardState board_ = (BoardState)this.board;
        boolean removed = board_.fallingTiles.remove(tile);

        // Only the removal that empties the list restarts the chain; removing a tile that is not
        // in the list, or removing the same tile twice, does nothing.
        if(removed && board_.fallingTiles.size() == 0){
            this.rebuildList();
        }
    }

    /**
     * Has an empty body: adding an element triggers no action here.
     */
    public void onItemAdded(Element tile){

    }

    public void onResume(){

    }

    /** Has the pending lists worked off on the next physics step. */
    public void refresh(){
        ((BoardState)this.board).busy = true;
    }

    /** A shot has just been placed on the board. */
    public void onPlaced(){
        // onResume has an empty body, so this call has no effect.
        onResume();
    }

    /**
     * Leaves all three fields null; the board methods need the GameBoardView constructor to have
     * run first.
     */
    public InterstitialAdapter(){
    }
}
