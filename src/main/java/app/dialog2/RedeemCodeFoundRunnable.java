/*
 * The local checks (valid flag, then time window) run before any network call. From there the work
 * goes through HTTP round trips whose listeners run off the render thread, so each outcome is
 * posted back with Gdx.app.postRunnable before any dialog is touched. redeem then shows the reward
 * at once and fires its writes without waiting for them.
 */
package app.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenvabex.reward.RewardType;

import app.core.PlayerStore;
import app.log.Logger2;
import app.model2.RedeemCode;
import app.model3.Reward;
import server.ServerConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A found redeem code. One turned off (valid not 1) or outside its startTime..endTime window is
 * refused; otherwise the player's redeem history is asked: a code this player has not redeemed yet
 * grants its coins in a RewardDialog, is written to the history and, unless public, turned off.
 */
public final class RedeemCodeFoundRunnable implements Runnable {
    public final RedeemCodeDialog dialog;
    public final RedeemCode code;

    public RedeemCodeFoundRunnable(RedeemCodeDialog dialog, RedeemCode code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void run() {
        // A null valid counts as off, like any value but 1; the null check must come first because
        // the comparison unboxes the Integer.
        if (code.valid == null || code.valid != 1) {
            new RedeemCodeErrorRunnable(dialog).run();
            return;
        }
        try {
            // Either bound may be null, leaving that side of the window open. A bound not in this
            // pattern throws ParseException and is shown as an error, not as expired.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();
            if ((code.startTime != null && now.before(format.parse(code.startTime)))
                    || (code.endTime != null && now.after(format.parse(code.endTime)))) {
                new RedeemCodeExpiredRunnable(dialog).run();
                return;
            }
        } catch (ParseException e) {
            new RedeemCodeErrorRunnable(dialog).run();
            return;
        }
        // userId is final so the anonymous answer and the posted runnable can capture it.
        final Integer userId = PlayerStore.getInstance().buildGameState().user.id;
        // The lookup filters on both userId and redeemId, so any record returned means this player
        // has already used this code.
        String url = ServerConfig.instance.getUrl("URL_REDEEM_HISTORY")
                + "?filter=userId,eq," + userId + "&filter=redeemId,eq," + code.id;
        send("GET", url, null, new Answer() {
            @Override
            public void ok(String body) {
                boolean redeemed = new Gson().fromJson(body, JsonObject.class).getAsJsonArray("records").size() > 0;
                Gdx.app.postRunnable(redeemed ? new RedeemCodeErrorRunnable(dialog) : new Runnable() {
                    @Override
                    public void run() {
                        redeem(userId);
                    }
                });
            }
        });
    }

    /**
     * The reward dialog inherits the redeem dialog's close callback. The redeem dialog is then
     * hidden with null, leaving that callback with the reward dialog.
     */
    private void redeem(Integer userId) {
        ArrayList<Reward> rewards = new ArrayList<>();
        rewards.add(new Reward(RewardType.coin, code.coin));
        RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(dialog.getStage());
        rewardDialog.setRewards(rewards);
        rewardDialog.setCloseCallback(dialog.getCloseCallback());
        dialog.hide(null);

        Map<String, Object> history = new HashMap<>();
        history.put("userId", userId);
        history.put("redeemId", code.id);
        // These writes pass no answer: a failure is only logged, and the player keeps the reward
        // already shown.
        send("POST", ServerConfig.instance.getUrl("URL_REDEEM_HISTORY"), new Gson().toJson(history), null);
        // A null isPublic counts as not public, so such a code is turned off after this player's
        // use.
        if (code.isPublic == null || code.isPublic != 1) {
            Map<String, Object> off = new HashMap<>();
            off.put("valid", 0);
            send("PUT", ServerConfig.instance.getUrl("URL_REDEEM_CODE") + "/" + code.id, new Gson().toJson(off), null);
        }
    }

    private interface Answer {
        void ok(String body);
    }

    /** Sends a request to the game's server; answer (may be null) gets a 2xx body, failures are logged. */
    private void send(final String method, final String url, String json, final Answer answer) {
        Net.HttpRequest request = new Net.HttpRequest(method);
        request.setUrl(url);
        request.setHeader("X-API-Key", ServerConfig.instance.apiKey);
        // The timeout is in milliseconds, so each request waits 10 seconds.
        request.setTimeOut(10000);
        if (json != null) {
            request.setHeader("Content-Type", "application/json");
            request.setContent(json);
        }
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                int status = response.getStatus().getStatusCode();
                String body = response.getResultAsString();
                // Only a 2xx status counts as success. Any other status goes through failed, the
                // same path as a transport error or a cancel.
                if (status >= 200 && status < 300) {
                    if (answer != null) {
                        answer.ok(body);
                    }
                } else {
                    failed(new RuntimeException("statusCode=" + status));
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger2.error("redeem " + method + " " + url + " failed: " + t.getMessage(), t);
                // Only the history lookup passes an answer, so only its failure shows the failure
                // dialog. The writes fail silently.
                if (answer != null) {
                    Gdx.app.postRunnable(new ShowOperFailedRunnable(dialog));
                }
            }

            @Override
            public void cancelled() {
                failed(new RuntimeException("cancelled"));
            }
        });
    }
}
