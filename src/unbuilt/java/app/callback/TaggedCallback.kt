package app.callback

import android.app.PendingIntent
import android.content.Context
import android.os.BaseBundle
import android.os.ParcelFileDescriptor
import android.os.RemoteException

import androidx.fragment.app.Fragment

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Manifold
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.fenvabex.match3.core.entity.SlotInfo
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.zzbb
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.drive.events.OpenFileCallback
import com.google.android.gms.internal.ads.fg
import com.google.android.gms.internal.ads.zzacu
import com.google.android.gms.internal.ads.zzadc
import com.google.android.gms.internal.ads.zzaqe
import com.google.android.gms.internal.ads.zzbci
import com.google.android.gms.internal.ads.zzbuq
import com.google.android.gms.internal.ads.zzbuy
import com.google.android.gms.internal.ads.zzdqm
import com.google.android.gms.internal.ads.zzdtr
import com.google.android.gms.internal.ads.zzdva
import com.google.android.gms.internal.ads.zzefe
import com.google.android.gms.internal.ads.zzefv
import com.google.android.gms.internal.ads.zzfau
import com.google.android.gms.internal.ads.zzgbo
import com.google.android.gms.internal.drive.n1_2
import com.google.android.gms.internal.drive.q1_2
import com.google.android.gms.internal.location.zzam
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.measurement.zzap
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.SleepSegmentRequest
import com.google.android.gms.tasks.TaskCompletionSource

import `j$`.util.DesugarCollections

import java.io.File
import java.lang.reflect.Constructor
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import app.context.BoardState
import app.context.Element
import app.board.GameBoardView
import app.match3.elimination.BoardSearch
import app.match3.elimination.ElementEliminator
import app.config.GameConfig
import app.registry.Registry
import app.util.LogUtil

/**
 * Общий callback/listener с кодом операции [op]; zzb и zza(Throwable) выбирают поведение по нему,
 * остальные методы работают с полями [arg] и [result].
 */
open class TaggedCallback(val op: Int) : RemoteCall<Api.AnyClient, Any?>, zzaqe,
    zzgbo<Any?>,
    n1_2,
    com.google.android.gms.internal.measurement.g_2,
    ContactListener {
    var arg: Any? = null
    var result: Any? = null

    constructor(op: Int, arg: Any?, result: Any?) : this(op) { this.result = arg; this.arg = result }
    constructor(op: Int, a: Any?, b: Any?, second: Boolean) : this(op) { arg = a; result = b }

    constructor(context: Context) : this(
        4
    ) {
        result = context
        arg = null
    }

    /** Запрос обновлений сегментов сна. */
    constructor(client: ActivityRecognitionClient?, intent: PendingIntent?, request: SleepSegmentRequest?) : this(
        0
    ) {
        arg = intent; result = request
    }

    constructor(factory: zzacu) : this(3) {
        arg = factory
        result = AtomicBoolean(false)
    }

    constructor(boardView: GameBoardView) : this(12) {
        arg = boardView
        result = boardView.boardState
    }

    /** Fragment-обёртка. */
    constructor(fragment: Fragment) : this(2) { arg = fragment }
    constructor(fragment: android.app.Fragment) : this(2) { result = fragment }

    constructor(registry: Registry) : this(11) {
        result = DesugarCollections.synchronizedMap(HashMap<Any?, Any?>())
        arg = registry
    }

    private fun ignoreError(error: Throwable) {}

    override fun a(value: zzap): zzg {
        val key = this.result as String
        val target = arg as zzg
        target.zze(key, value)
        return target
    }

    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val gmsClient: BaseGmsClient<*> = client as zzaz
        (gmsClient.service as zzam).zzv(
            this.arg as PendingIntent,
            this.result as SleepSegmentRequest,
            PurchaseCallback(source)
        )
    }

    /** Ставит элемент, долетевший до верхней границы, в ближайшую колонку верхнего ряда. */
    fun placeAtTop(element: Element) {
        val eliminator = (arg as GameBoardView).eliminator
        val state = eliminator.boardState
        state.changed = true
        element.body.setLinearVelocity(0f, 0f)
        element.moving = false
        val boardView = eliminator.boardView
        val search: BoardSearch = boardView.boardSearch
        val placed: Element?
        if (search.topHeight() >= BoardState.topLine + 32.5f) {
            placed = null
        } else {
            val stagePos = element.localToStageCoordinates(Vector2(0f, 0f))
            val searchView = search.boardView
            val x = searchView.elementLayer.stageToLocalCoordinates(stagePos).x
            var col = (x / 65f).toInt()
            if (x % 65f > 32.5f) {
                col++
            }
            element.col = col
            element.row = 0
            val searchState = search.boardState
            var y: Float
            if (searchState.elements.size == 0) {
                y = (searchState.rowCount - 1) * 56.3f
            } else {
                y = Float.MIN_VALUE
                for (other in searchState.elements.values as Collection<Element?>) {
                    if (other != null) {
                        val top = other.stagePosition().y
                        if (top > y) {
                            y = top
                        }
                    }
                }
            }
            element.setPosition(col * 65f, y)
            element.remove()
            searchState.placeElement(element.col, element.row, element)
            searchView.elementLayer.addElement(element)
            placed = element
        }
        if (placed != null) {
            boardView.listener.onPlaced()
            eliminator.merge(placed, null)
        } else {
            state.pendingElement = element
        }
    }

    override fun beginContact(contact: Contact) {
        (this.result as BoardState).touching = true
        val body: Body = contact.fixtureA.body
        val otherBody: Body = contact.fixtureB.body
        if (body.userData != null && otherBody.userData != null) {
            if (body.userData == "walls") {
                // Отскок от стены: разворачиваем горизонтальную скорость
                val element = otherBody.userData as Element?
                if (element != null) {
                    val velocity = element.velocity
                    if (velocity != null) {
                        velocity.set(-velocity.x, velocity.y)
                    }
                }
            } else if (otherBody.userData == "walls") {
                val element = body.userData as Element?
                if (element != null) {
                    val velocity = element.velocity
                    if (velocity != null) {
                        velocity.set(-velocity.x, velocity.y)
                    }
                }
            } else if (body.userData == "top") {
                placeAtTop(otherBody.userData as Element)
            } else if (otherBody.userData == "top") {
                placeAtTop(body.userData as Element)
            } else if (body.userData == "ground") {
                val element = otherBody.userData as Element?
                val state = (arg as GameBoardView).eliminator.boardState
                state.changed = true
                state.pendingElement = element
            } else if (otherBody.userData == "ground") {
                val element = body.userData as Element?
                val state = (arg as GameBoardView).eliminator.boardState
                state.changed = true
                state.pendingElement = element
            } else {
                var staticElement = body.userData as Element?
                var movingElement = otherBody.userData as Element?
                val firstMoving = staticElement!!.moving
                // Оба тела неподвижны — обрабатывать нечего
                if (!firstMoving && !movingElement!!.moving) {
                    return
                }
                val eliminator: ElementEliminator = (arg as GameBoardView).eliminator
                val state = eliminator.boardState
                state.changed = true
                if (firstMoving) {
                    val swap = movingElement
                    movingElement = staticElement
                    staticElement = swap
                } else if (!movingElement!!.moving) {
                    staticElement = null
                    movingElement = null
                }
                if (staticElement!!.canMerge()) {
                    staticElement.merged = true
                    staticElement.destroy()
                    val staticBody = staticElement.body
                    if (staticBody != null) {
                        state.bodiesToDestroy.add(staticBody)
                    }
                } else {
                    movingElement!!.body.setLinearVelocity(0f, 0f)
                    movingElement.moving = false
                    val boardView = eliminator.boardView
                    val search = boardView.boardSearch
                    val searchState = search.boardState
                    val aimSlot = searchState.shooter.aimInfo.slot
                    val searchView = search.boardView
                    var slot: SlotInfo?
                    if (aimSlot != null && !searchState.levelData.isHaveFeatherElement() && !searchState.levelData.isHaveSoapElement()) {
                        // Берём заранее рассчитанную точку прицела и сбрасываем её
                        val aimInfo = searchState.shooter.aimInfo
                        slot = aimInfo.slot
                        aimInfo.startElement = null
                        aimInfo.endElement = null
                        aimInfo.distance = 0f
                        aimInfo.slot = null
                        aimInfo.path = null
                    } else {
                        // Ищем ближайшую свободную клетку рядом с неподвижным элементом
                        val emptySlots = search.findEmptySlots(staticElement)
                        val position = movingElement.body.position.scl(80f)
                        var minDistance = Float.MAX_VALUE
                        slot = null
                        for (candidate in emptySlots as ArrayList<SlotInfo>) {
                            val candidatePos = searchView.toWorldPosition(candidate.x, candidate.y)
                            val distance = GameConfig.distance(candidatePos.x, candidatePos.y, position.x, position.y)
                            if (distance < minDistance) {
                                minDistance = distance
                                slot = candidate
                            }
                        }
                    }
                    val placed: Element?
                    if (slot == null) {
                        LogUtil.log("\u8fd9\u91cc\u4e0d\u5e94\u8be5\u4e3a\u7a7a\u7684,staticEle=" + staticElement)
                        placed = null
                    } else {
                        movingElement.col = slot.col
                        movingElement.row = slot.row
                        movingElement.setPosition(slot.x, slot.y, 1)
                        movingElement.savedPosition = movingElement.body.position.scl(80f)
                        val occupant = searchState.elementAt(movingElement.col, movingElement.row)
                        if (occupant != null) {
                            occupant.remove()
                            val occupantBody = occupant.body
                            if (occupantBody != null) {
                                searchState.bodiesToDestroy.add(occupantBody)
                            }
                        }
                        searchView.elementLayer.addElement(movingElement)
                        searchState.placeElement(movingElement.col, movingElement.row, movingElement)
                        placed = movingElement
                    }
                    if (placed != null) {
                        boardView.listener.onPlaced()
                        eliminator.merge(movingElement, staticElement)
                    } else {
                        state.pendingElement = movingElement
                    }
                }
            }
        }
    }

    fun bindViews(group: Group) {
        arg = group.findActor<Label>("numLabel")
        result = group.findActor<Image>("img")
    }

    fun createExtractor(vararg args: Any?): zzadc? {
        val failed = this.result as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(failed) {
            if (!failed.get()) {
                try {
                    (arg as zzacu).zza()
                } catch (e: ClassNotFoundException) {
                    (this.result as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*args) as zzadc
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    override fun endContact(contact: Contact) {
        (result as BoardState).touching = false
    }

    override fun postSolve(contact: Contact, impulse: ContactImpulse) {}

    override fun preSolve(contact: Contact, manifold: Manifold) {}

    override fun zza(): File {
        if ((arg as File?) == null) {
            arg = File((result as Context).cacheDir, "volley")
        }
        return arg as File
    }

    override fun zzb(value: Any?) {
        when (op) {
            5 -> {
                (value as zzdtr).zze()
                (this.result as zzdva).d.zzk(arg as String)
            }

            6 -> {
                val descriptor = value as ParcelFileDescriptor
                val useDescriptorCall = zzbd.zzc().zzb(zzbci.zzcq) as Boolean
                val service = this.result as zzbuq
                try {
                    if (!useDescriptorCall) {
                        service.zzf(descriptor)
                        return
                    }
                    val recordCallStart = zzbd.zzc().zzb(zzbci.zzcr) as Boolean
                    val request = arg as zzbuy
                    if (recordCallStart) {
                        val extras: BaseBundle? = request.zzm
                        if (extras != null) {
                            extras.putLong(zzdqm.BINDER_CALL_START.zza(), zzv.zzC().currentTimeMillis())
                        }
                    }
                    service.zzg(descriptor, request)
                } catch (e: RemoteException) {
                    zze.zzb("Service can't call client", e)
                }
            }

            else -> {
                val host = this.result as zzefe
                val update = value as zzefv
                synchronized(host) {
                    host.h.c(update, arg as zzfau)
                    val next = host.h.a()
                    if (next != null) {
                        host.a(next)
                    }
                }
            }
        }
    }

    override fun zza(error: Throwable) {
        when (op) {
            5 -> {}

            6 -> try {
                (this.result as zzbuq).zze(zzbb.zzb(error))
            } catch (e: RemoteException) {
                zze.zzb("Service can't call client", e)
            }

            else -> {
                val host = this.result as zzefe
                synchronized(host) {
                    val tracker: fg = host.h
                    val failed = arg as zzfau
                    tracker.b(failed)
                    var next = host.h.a()
                    if (failed.zzav) {
                        while (next != null) {
                            host.a(next)
                            next = host.h.a()
                        }
                    } else if (next != null) {
                        host.a(next)
                    }
                }
            }
        }
    }

    override fun accept(value: Any?) {
        val callback = value as OpenFileCallback
        val request = arg as q1_2
        callback.onError(ApiExceptionUtil.fromStatus(this.result as Status))
        request.c.cancelOpenFileCallback(request.a)
    }
}
