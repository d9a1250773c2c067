/*
 * Searches a hex grid of EleState cells for a route between two cells in A* style, with each step
 * costing one and a Manhattan-distance estimate. Cells are found by "x,y" keys in the caller's
 * map, and their neighbours through EleState.getState. The open set is polled in EleState's
 * natural order. gCost, hCost and parent are written onto the cells themselves, so a search
 * changes the grid it runs on. openSet and closedSet are cleared and reused on each call, so one
 * instance cannot serve two searches at once.
 */
package com.fenvabex.match3.utils;

import com.fenvabex.match3.core.entity.EleState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.PriorityQueue;

public final class PathFinder {
    
    public EleState start;
    public EleState end;
    public final PriorityQueue<EleState> openSet = new PriorityQueue<>();
    public final ArrayList<EleState> closedSet = new ArrayList<>();
    
    /**
     * Returns the cells from start to end by following parent links back from the end cell.
     */
    public final ArrayList findPath(HashMap startGrid, int startX, int startY, int endX, int endY) {
        // Both keys must name existing cells. A missing start is rejected when it is added to the
        // PriorityQueue, and a missing end fails once its fields are read.
        start = (EleState) startGrid.get(startX+","+startY);
        end = (EleState) startGrid.get(endX+","+endY);
        openSet.clear();
        closedSet.clear();
        openSet.add(start);
        // Only the start's parent is cleared; every other cell gets its parent and costs when the
        // search first queues it.
        start.parent = null;
        
        while(!openSet.isEmpty()) {
            // The loop stops once the end cell has been polled into the closed set. If the open
            // set empties first, it ends without reaching the end cell.
            if (end != null && closedSet.contains(end)) {
                break;
            }
            
            EleState currentNode = this.openSet.poll();
            closedSet.add(currentNode);
            
            // hex grid: neighbours of even and odd rows are offset differently
            ArrayList<EleState> neighbours = new ArrayList<>();
            // On an even row the neighbours are (x-1,y-1), (x,y-1), (x-1,y), (x+1,y), (x-1,y+1)
            // and (x,y+1). On an odd row the upper and lower pairs shift right to x and x+1.
            if (currentNode.posY % 2 == 0) {
                if (currentNode.getState(currentNode.posX - 1, currentNode.posY - 1) != null) {
                    neighbours.add(currentNode.getState(currentNode.posX - 1, currentNode.posY - 1));
                }
                if (currentNode.getState(currentNode.posX, currentNode.posY - 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX, currentNode.posY - 1));
                }
                if (currentNode.getState(currentNode.posX - 1, currentNode.posY) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX - 1, currentNode.posY));
                }
                if (currentNode.getState(currentNode.posX + 1, currentNode.posY) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX + 1, currentNode.posY));
                }
                if (currentNode.getState(currentNode.posX - 1, currentNode.posY + 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX - 1, currentNode.posY + 1));
                }
                if (currentNode.getState(currentNode.posX, currentNode.posY + 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX, currentNode.posY + 1));
                }
            } else {
                if (currentNode.getState(currentNode.posX, currentNode.posY - 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX, currentNode.posY - 1));
                }
                if (currentNode.getState(currentNode.posX + 1, currentNode.posY - 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX + 1, currentNode.posY - 1));
                }
                if (currentNode.getState(currentNode.posX - 1, currentNode.posY) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX - 1, currentNode.posY));
                }
                if (currentNode.getState(currentNode.posX + 1, currentNode.posY) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX + 1, currentNode.posY));
                }
                if (currentNode.getState(currentNode.posX, currentNode.posY + 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX, currentNode.posY + 1));
                }
                if (currentNode.getState(currentNode.posX + 1, currentNode.posY + 1) != null) {
                  neighbours.add(currentNode.getState(currentNode.posX + 1, currentNode.posY + 1));
                }
            }
            
            if (neighbours.size() > 0) {
                for (EleState neighbour : neighbours) {
                    if (neighbour == null || this.closedSet.contains(neighbour)) {
                        continue;
                    }
                    // Each step costs one, so gCost counts the hops from the start; a cell three
                    // steps away gets 3.
                    int moveCost = currentNode.gCost + 1;
                    if (this.openSet.contains(neighbour)) {
                        // cheaper route to a queued node: queue it again with the new cost
                        if (neighbour.gCost > moveCost) {
                            this.openSet.remove(neighbour);
                            neighbour.gCost = moveCost;
                            neighbour.parent = currentNode;
                            this.openSet.add(neighbour);
                        }
                        continue;
                    }
                    // The estimate is the Manhattan distance in offset coordinates: from (2,5) to
                    // an end at (6,1), hCost = 4 + 4 = 8.
                    int dstX = Math.abs(end.posX - neighbour.posX);
                    int dstY = Math.abs(end.posY - neighbour.posY);
                    // An equal cell is swapped for the end instance itself, so its parent is set
                    // on the object the path is rebuilt from.
                    if (end.equals(neighbour)) {
                        neighbour = end;
                    }
                    neighbour.parent = currentNode;
                    neighbour.gCost = moveCost;
                    neighbour.hCost = dstX + dstY;
                    this.openSet.add(neighbour);
                }
            }
        }
        
        // The path is rebuilt from end in every case. When end has no parent, as when start and
        // end are the same cell, the result holds only end.
        ArrayList<EleState> path = new ArrayList<>();
        path.add(end);
        EleState currentNode = end;
        while(currentNode.parent != null) {
            // Each parent is inserted at index 0, so the list runs from start to end.
            path.add(0, currentNode.parent);
            currentNode = currentNode.parent;
        }
        return path;
    }
}
