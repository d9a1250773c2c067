/*
 * A plain holder for collision data: a flag and a list of entries. Each entry pairs a
 * CollisionPoints value with a fixed 100-slot double buffer, a fill count, and start and end long
 * values.
 */
package com.fenvabex.match3.utils;

import com.fenvabex.match3.core.entity.CollisionPoints;

import java.util.ArrayList;

public final class CollisionInfo {
    
    public boolean hasPoints;
    public ArrayList<CollisionPointsEntry> points;
    
    
    public static final class CollisionPointsEntry {
        
        public CollisionPoints collisionPoints;
        public final double[] buffer = new double[100];
        public int count = 0;
        public long start;
        public long end;
                
        @Override
        public final String toString() {
            // Only the points and the start and end values are printed; the buffer and count are
            // left out.
            return "CollisionPointsEntry{" + "collisionPoints=" + collisionPoints + ", start=" + start + ", end=" + end + '}';
        }
        
        
    }
}
