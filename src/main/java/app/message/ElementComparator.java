/*
 * Comparator for sorting elements in one of two modes set at construction. Kind 0 puts elements
 * nearest column 5 first and breaks ties by higher posY first; column 4 (distance 1) sorts before
 * column 7 (distance 2). Any other kind treats both as SecondBarrierElement and sorts by posY from
 * highest to lowest.
 */
package app.message;

import app.element.SecondBarrierElement;
import app.context.Element;

import java.util.Comparator;

public final class ElementComparator implements Comparator {

    public final int kind;

    public ElementComparator(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        switch(this.kind){
            case 0:{
                final Element element = (Element)o;
                final Element element2 = (Element)o2;
                final int n = Math.abs(element.posX - 5);
                final int n2 = Math.abs(element2.posX - 5);
                int n3;
                if (n != n2) {
                    n3 = n - n2;
                } else {
                    n3 = element2.posY - element.posY;
                }
                return n3;
            }

            default:{
                final SecondBarrierElement element = (SecondBarrierElement)o;
                return ((SecondBarrierElement)o2).posY - element.posY;
            }
        }
    }
}
