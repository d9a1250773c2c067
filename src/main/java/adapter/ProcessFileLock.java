/*
 * Combines several roles in one class over two untyped fields, channel and lock, whose types
 * depend on the role the instance was built for. It can be an exclusive lock on a file shared
 * between processes (create and release2), or a Box2D ContactListener that records touched actors
 * and same-grade pairs in a MergeBoard's BoardState. It can also forward custom-event native ad
 * callbacks to a MediationNativeListener, or serve the list and client-callback interfaces. Each
 * method casts the fields to the types its role expects, so an instance must only be used through
 * the methods that match its role.
 */
package adapter;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.fenvabex.merge.core.ElementType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.internal.ads.zzbui;
import com.google.android.gms.internal.ads.zzbur;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.ads.zzglg;
import com.google.android.gms.internal.ads.zzglh;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import app.game.ActorPair;
import app.game.BoardState;
import app.game.PhysicsActor;
import game.merge.GameRef;
import app.util.SoundPlayer;
import i3.MergeBoard;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessFileLock implements CustomEventNativeListener, zzgbo, zzglh, g_2,
		ContactListener {

	/**
	 * Depending on the role, this holds a FileChannel, a MergeBoard, a CustomEventAdapter, a List
	 * or another role-specific object.
	 */
	public Object channel;
	public Object lock;

	public ProcessFileLock(Object obj, Object obj2) {
		this.channel = obj;
		this.lock = obj2;
	}

	// Takes an exclusive lock on a file shared between processes; returns null if that fails.
	public static ProcessFileLock create(Context context) {
		FileChannel channel = null;
		FileLock lock = null;

		try {
			// The file name is fixed, so every process of the app that calls this contends for the
			// same file in its files directory.
			File file = new File(context.getFilesDir(), "generatefid.lock");
			channel = new RandomAccessFile(file, "rw").getChannel();
			// FileChannel.lock() blocks until the exclusive lock is granted. It throws
			// OverlappingFileLockException if this JVM already holds an overlapping lock on the
			// file.
			lock = channel.lock();
			return new ProcessFileLock(channel, lock);
		} catch (IOException | Error | OverlappingFileLockException e) {
			Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring",
					e);
			// Any partly acquired lock and the open channel are released, and errors during this
			// cleanup are swallowed. The caller gets null and must carry on without the lock.
			if (lock != null) {
				try {
					lock.release();
				} catch (IOException unused) {
				}
			}
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException unused2) {
				}
			}
			return null;
		}
	}

	@Override
	public zzg a(zzap zzap) {
		zzg zza = ((zzg) this.channel).zza();
		zza.zzf((String) this.lock, zzap);
		return zza;
	}

	/**
	 * Contacts with a body that has no user data are ignored. Otherwise the tag strings "walls",
	 * "top" and "ground" are checked on body A before body B, and any pair matching none of them
	 * is treated as two colliding actors.
	 */
	@Override
	public void beginContact(Contact contact) {
		((BoardState) this.lock).getClass();

		Body contact_a = contact.getFixtureA().getBody();
		Body contact_b = contact.getFixtureB().getBody();

		if (contact_a.getUserData() == null || contact_b.getUserData() == null) {
			return;
		}

		// case 1
		if (contact_a.getUserData().equals("walls")) {
			// Wall contacts only cast the other body's data; nothing is recorded and no sound
			// plays.
			PhysicsActor a0 = (PhysicsActor) contact_b.getUserData();
		} //
		else if (contact_b.getUserData().equals("walls")) {
			PhysicsActor a1 = (PhysicsActor) contact_a.getUserData();
		} // case 2
		else if (contact_a.getUserData().equals("top")) {
			// A top contact plays the hit sound and adds the actor without a contains check, so
			// repeated top contacts can list it more than once.
			PhysicsActor a0 = (PhysicsActor) contact_b.getUserData();

			GameRef f0 = ((MergeBoard) this.channel).events;

			f0.getClass();

			SoundPlayer.play("game/sound.bubble.hit");

			f0.data.actors.add(a0);
		} else if (contact_b.getUserData().equals("top")) {

			PhysicsActor a0 = (PhysicsActor) contact_a.getUserData();

			GameRef f0 = ((MergeBoard) this.channel).events;

			f0.getClass();

			SoundPlayer.play("game/sound.bubble.hit");

			f0.data.actors.add(a0);
		} else if (contact_a.getUserData().equals("ground")) {
			// Ground contacts only look up the board; they record nothing.
			PhysicsActor a0 = (PhysicsActor) contact_b.getUserData();

			GameRef f0 = ((MergeBoard) this.channel).events;

			f0.getClass();

		} else if (contact_b.getUserData().equals("ground")) {
			PhysicsActor a0 = (PhysicsActor) contact_a.getUserData();

			GameRef f0 = ((MergeBoard) this.channel).events;

			f0.getClass();
		} else {
			// case 3
			// 核心碰撞
			PhysicsActor a0 = (PhysicsActor) contact_a.getUserData();
			PhysicsActor a1 = (PhysicsActor) contact_b.getUserData();

			GameRef f0 = ((MergeBoard) this.channel).events;

			f0.getClass();

			// a0 becomes the body with the greater y
			if (!(a0.getY() > a1.getY())) {
				// Equal y also swaps. For example, y values 3 and 5 end with a0 at 5 and a1 at 3.
				PhysicsActor t = a0;
				a0 = a1;
				a1 = t;
			}

			BoardState m = f0.data;

			// ss is set only when at least one of the two actors is new to the list, so the sound
			// plays at most once per contact and not at all for actors already listed.
			boolean ss = false;
			if (!m.actors.contains(a0)) {
				m.actors.add(a0);
				ss = true;
			}
			if (!m.actors.contains(a1)) {
				m.actors.add(a1);
				ss = true;
			}

			// et0 belongs to the lower actor and et1 to the upper one; a merge needs equal grades
			// and a lower element that is not the largest.
			ElementType et0 = a1.elementType;
			ElementType et1 = a0.elementType;

			// 如果现在需要合成
			if (et0.grade == et1.grade && !et0.largest) {

				// The pair stores the lower actor first, so its order is fixed by the y comparison
				// above.
				ActorPair ap = new ActorPair();
				ap.first = a1;
				ap.second = a0;

				ArrayList blCol = m.pending;
				// Duplicate pairs are filtered by contains, which depends on how ActorPair defines
				// equality.
				if (!blCol.contains(ap)) {
					blCol.add(ap);
				}
			}

			if (ss) {
				SoundPlayer.play("game/sound.bubble.hit");
			}

		}

	}

	/**
	 * Release and close share one try, so an IOException from release skips the close; the error
	 * is logged and not rethrown.
	 */
	public void release2() {
		try {
			FileLock lock = (FileLock) this.lock;
			lock.release();
			FileChannel channel = (FileChannel) this.channel;
			channel.close();
		} catch (IOException e) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}

	/**
	 * Only casts lock; nothing changes when a contact ends.
	 */
	@Override
	public void endContact(Contact contact) {
		((BoardState) this.lock).getClass();
	}

	/**
	 * Each ad callback logs and then forwards to lock as the listener, passing channel as the
	 * adapter argument.
	 */
	@Override
	public void onAdClicked() {
		zzo.zze("Custom event adapter called onAdClicked.");
		((MediationNativeListener) this.lock).onAdClicked((CustomEventAdapter) this.channel);
	}

	@Override
	public void onAdClosed() {
		zzo.zze("Custom event adapter called onAdClosed.");
		((MediationNativeListener) this.lock).onAdClosed((CustomEventAdapter) this.channel);
	}

	/**
	 * The int overload and the AdError overload below forward the same event, differing only in
	 * how the failure is reported.
	 */
	@Override
	public void onAdFailedToLoad(int i) {
		zzo.zze("Custom event adapter called onAdFailedToLoad.");
		((MediationNativeListener) this.lock).onAdFailedToLoad((CustomEventAdapter) this.channel, i);
	}

	@Override
	public void onAdImpression() {
		zzo.zze("Custom event adapter called onAdImpression.");
		((MediationNativeListener) this.lock).onAdImpression((CustomEventAdapter) this.channel);
	}

	@Override
	public void onAdLeftApplication() {
		zzo.zze("Custom event adapter called onAdLeftApplication.");
		((MediationNativeListener) this.lock).onAdLeftApplication((CustomEventAdapter) this.channel);
	}

	@Override
	public void onAdLoaded(UnifiedNativeAdMapper unifiedNativeAdMapper) {
		zzo.zze("Custom event adapter called onAdLoaded.");
		((MediationNativeListener) this.lock).onAdLoaded((CustomEventAdapter) this.channel,
				unifiedNativeAdMapper);
	}

	@Override
	public void onAdOpened() {
		zzo.zze("Custom event adapter called onAdOpened.");
		((MediationNativeListener) this.lock).onAdOpened((CustomEventAdapter) this.channel);
	}

	/**
	 * Both solve hooks are empty, so contact resolution is left to Box2D unchanged.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse contactImpulse) {

	}

	@Override
	public void preSolve(Contact contact, Manifold manifold) {

	}

	/**
	 * In the list role, channel is read as a List, and this returns its size.
	 */
	@Override
	public int zza() {
		List list = (List) this.channel;
		return list.size();
	}

	/**
	 * The object must be a String; a RemoteException is logged and not rethrown.
	 */
	@Override
	public void zzb(Object obj) {
		String str = (String) obj;
		try {
			((zzbur) this.lock).zzf(str, (zzbui) this.channel);
		} catch (RemoteException e) {
			zze.zzb("Service can't call client", e);
		}
	}

	/**
	 * An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
	 */
	@Override
	public zzglg zzd(int i) {
		List list = (List) this.channel;
		return (zzglg) list.get(i);
	}

	@Override
	public zzglg zze() {
		return (zzglg) this.lock;
	}

	/**
	 * As in zzb, a RemoteException from the client is logged and swallowed.
	 */
	@Override
	public void zza(Throwable th) {
		try {
			((zzbur) this.lock).zze(zzbb.zzb(th));
		} catch (RemoteException e2) {
			zze.zzb("Service can't call client", e2);
		}
	}

	@Override
	public void onAdFailedToLoad(AdError adError) {
		zzo.zze("Custom event adapter called onAdFailedToLoad.");
		((MediationNativeListener) this.lock).onAdFailedToLoad((CustomEventAdapter) this.channel, adError);
	}

	/**
	 * Leaves both fields null, so every role needs the two-argument constructor.
	 */
	public ProcessFileLock() {
	}

}
