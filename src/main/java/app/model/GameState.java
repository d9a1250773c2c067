/*
 * Plain data holder for the game state: a level, the selected item, a node list, the current node
 * and the score, lives and coin counts.
 */
package app.model;

import java.util.List;

public final class GameState {
    public LevelData level;
    public ItemDef selectedItem;
    public List<Node> nodes;
    public Node currentNode;
    public int score;
    public int lives;
    public int coins;
}
