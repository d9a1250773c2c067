package items;

import app.ui.widgets.ClickHandler;
import app.util.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.ui.actors.ButtonActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of items shown four to a page, paged with the "prev" and "next" arrows of the
 * "itemListGroup" template.
 */
public final class ItemListGroup extends Group {
    public final ArrayList<PetItem> items = new ArrayList<>();
    public final Group content;
    public final Actor prev;
    public final Actor next;
    public int pageCount;
    public int currentPage;
    public float itemWidth;

    public ItemListGroup(List<? extends PetItem> items) {
        UiLoader.load(this, "itemListGroup");
        content = findActor("content");
        prev = findActor("prev");
        next = findActor("next");
        prev.addListener(new ButtonActionListener(this, 3));
        next.addListener(new ClickHandler(this, 2));
        resetItems(items);
    }

    /** Lays the items out in one row from the first page. */
    public void resetItems(List<? extends PetItem> newItems) {
        content.clearChildren();
        content.setX(0f);
        items.clear();
        items.addAll(newItems);
        itemWidth = items.isEmpty() ? 0f : items.get(0).getWidth();
        for (int i = 0; i < items.size(); i++) {
            PetItem item = items.get(i);
            item.setPosition(i * itemWidth, (content.getHeight() - item.getHeight()) / 2f);
            content.addActor(item);
        }
        pageCount = (items.size() + 3) / 4;
        currentPage = 1;
        updatePage();
    }

    /** Shows the current page's items and the arrows that lead to other pages. */
    public void updatePage() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVisible(i / 4 + 1 == currentPage);
        }
        prev.setVisible(currentPage > 1);
        next.setVisible(currentPage < pageCount);
    }
}
