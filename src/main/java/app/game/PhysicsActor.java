/*
 * Ties a Scene2D actor to a Box2D circle body. createPhysicsBody places a dynamic body at the
 * actor's origin in stage space, act copies the body's position and angle back onto the actor each
 * frame, and draw renders the sprite's texture region. Pixels and metres differ by a factor of 80:
 * 0.0125 on the way in, 80 on the way out. world, elementType, tmpVector and stageView must be set
 * before use, and act only starts syncing once createPhysicsBody has run.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.fenvabex.merge.core.ElementType;
import com.facebook.internal.ActorPair;

import java.util.Objects;

import i3.MergeBoard;

/**
 * 创建物理刚体和绑定graphics系统，使其turn起来
 */
public final class PhysicsActor extends Actor {
    public Body body;
    
    public MergeBoard stageView;
    public World world;
    
    public ElementType elementType;
    public Vector2 tmpVector;
    
    public ActorPair sprite;
    
    /**
     * Needs world, elementType and tmpVector set and the actor already placed, since its stage
     * position fixes the start point. Example: origin at stage (400, 800) gives a body at (5, 10)
     * m, and a radius of 40 px gives 0.5 m.
     */
    public final void createPhysicsBody() {
        // 将Scene2D中的屏幕坐标转换为物理世界的坐标（1 米 = 80 像素）
        Vector2 bodyWorld$position = localToStageCoordinates(
                this.tmpVector.set(getOriginX(), getOriginY()))
                .scl(0.0125f);
        // 球的半径
        float radius = this.elementType.radius * 0.0125f;
        
        BodyDef bodyDef = new BodyDef();
            bodyDef.position.set(bodyWorld$position);
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            // bullet turns on continuous collision checks so fast balls do not pass through each
            // other; allowSleep lets resting balls drop out of the simulation step.
            bodyDef.bullet = true;
            bodyDef.allowSleep = true;
        // 在物理世界中根据定义创建出一个物理刚体
        Body physicalBody = world.createBody(bodyDef);
        
        Shape shape = new CircleShape();
            shape.setRadius(radius);
        
        FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = shape;
            fixtureDef.isSensor = false;
            fixtureDef.density = 1f;
            fixtureDef.friction = 1f;
            fixtureDef.restitution = 0f;
        
        physicalBody.createFixture(fixtureDef);
        // createFixture copies the shape into the fixture, so the native CircleShape can be freed
        // here without affecting the body.
        shape.dispose();
        
        // Storing the actor as user data lets code that only holds the Body get back to this
        // PhysicsActor.
        physicalBody.setUserData(this);
        
        this.body = physicalBody;
    }

    /**
     * 重写 Actor 的 act 方法，用于在每一帧更新 Actor 的状态。
     *
     * @param delta 表示自上一帧以来所经过的时间（以秒为单位）。
     */
    @Override
    public final void act(float delta) {

        super.act(delta);

        if (Objects.nonNull(body) && 
        Objects.nonNull(getParent())) {// 如果物理刚体已初始化且该 Actor 已添加到父容器中，则同步物理状态与 Scene2D 坐标系统。

            // Example: a body at (5, 10) m becomes stage (400, 800) px, then is converted into
            // stageView's local space; Align.center puts the actor's centre on that point.
            Vector2 position = body.getPosition();// 获取当前物理刚体在世界坐标系中的位置。
            
            float angle = body.getAngle();// 获取当前物理刚体的旋转角度。
            
            // 将物理世界中的位置缩放为 Scene2D 中的实际坐标值（按比例放大）。
            position = tmpVector.set(position.x * 80f, position.y * 80f);
            
            // 将世界坐标转换为 Stage 局部坐标系下的位置。
            position = stageView.stageToLocalCoordinates(position);
            tmpVector = position;
            // 设置 Actor 的位置，并以中心点为原点进行位置调整。
            setPosition(tmpVector.x, tmpVector.y, Align.center);
            // 设置 Actor 的旋转角度为物理刚体的旋转角度。
            setRotation(angle * MathUtils.radiansToDegrees);// 应该是弧度
        }
    }

    /**
     * 重写 Actor 的 draw 方法，用于渲染 Actor 到屏幕上。
     *
     * @param batch      用于批量绘制纹理的对象。
     * @param parentAlpha 父容器的透明度值（范围为 0 到 1）。
     */
    @Override
    public final void draw(Batch batch, float parentAlpha) {

        // 获取当前颜色，并根据透明度设置批处理器的颜色。
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // 获取 sprite 的颜色，并再次根据父透明度调整颜色。
        ActorPair transformer = sprite;
            // actor is cast to PhysicsActor and content to TextureRegion. The drawing uses that
            // actor's colour and transform, not this actor's.
            Actor t_transform = (PhysicsActor) transformer.actor;
        color = t_transform.getColor();
        // This overrides the tint taken from this actor's colour, so the sprite is drawn with the
        // sprite actor's colour, its alpha still scaled by parentAlpha.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // 绘制 sprite，使用指定的位置、大小、原点、缩放比例和旋转角度。
        batch.draw((TextureRegion) transformer.content,
                t_transform.getX(), 
                t_transform.getY(), 
                t_transform.getOriginX(), 
                t_transform.getOriginY(),
                t_transform.getWidth(), 
                t_transform.getHeight(), 
                t_transform.getScaleX(), 
                t_transform.getScaleY(),
                t_transform.getRotation());
    }
}
