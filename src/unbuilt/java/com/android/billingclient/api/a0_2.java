package com.android.billingclient.api;

import app.context.AnimatedEffect;
import app.context.BoardContext;
import app.context.CoveringProducer;
import app.context.Element;
import app.context.GameFailedRunnable;
import app.element.MagicCounterElement;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import i3.DropArea;

/**
 * A runnable whose kind picks what it does to its target.
 */
public final class a0_2 implements Runnable {
    public final int a;
    public final Object b;

    public a0_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 11: {
                DropArea area = (DropArea) b;
                area.spawnElement();
                area.gameState.ready = true;
                break;
            }
            case 12: {
                // the chameleon overlay has played out: its element drops it
                AnimatedEffect effect = (AnimatedEffect) b;
                effect.board.orbitEffect = null;
                break;
            }
            case 13:
                // the out-of-bubbles offer was closed without buying: the level is lost
                new GameFailedRunnable((BoardContext) b).run();
                break;
            case 14: {
                // the counter's turn effect has played: an increment becomes a decrement and back
                MagicCounterElement counter = (MagicCounterElement) b;
                boolean incr = counter.magicInfo.type == MagicType.incr1;
                counter.magicInfo.type = incr ? MagicType.decr1 : MagicType.incr1;
                counter.elementType = incr ? ElementType.decr1 : ElementType.incr1;
                break;
            }
            case 16: {
                // a covering producer's copy has reached its new element
                Element element = (Element) b;
                if (element != null) {
                    CoveringProducer producer = new CoveringProducer();
                    producer.board = element;
                    producer.actor = element.gameScreen;
                    element.auraEffect = producer;
                }
                break;
            }
            default:
                break;
        }
    }
}
