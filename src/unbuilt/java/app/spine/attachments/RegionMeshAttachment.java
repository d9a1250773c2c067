/*
 * Mesh attachment that maps its vertex coordinates onto a texture region. vertices holds x,y pairs
 * given as fractions of the region's original image, and updateUVs turns them into texture
 * coordinates in uvs, allowing for whitespace stripping and rotation in the atlas. region,
 * vertices and triangles are public fields set from outside, and setRegion rejects null.
 * computeWorldVertices lets an attached Sequence act first and then runs the CoinFlyStep
 * computation, and copyFrom shares another attachment's mesh arrays.
 */
package app.spine.attachments;

import app.spine.CoinFlyFinish;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Null;
import com.esotericsoftware.spine.attachments.Sequence;

public final class RegionMeshAttachment extends CoinFlyStep implements RegionHolder {
    public final Color tint = new Color(1, 1, 1, 1);
    public float[] vertices;
    public short[] triangles;
    /**
     * Assigned directly by AttachmentLoader or through setRegion; if it stays null, updateUVs
     * copies vertices unchanged.
     */
    public TextureRegion region;
    public float[] uvs;
    @Null
    public Sequence sequence;

    public RegionMeshAttachment(String name) {
        super(name);
    }

    @Override
    public final void setRegion(TextureRegion region) {
        if (region == null) {
            throw new IllegalArgumentException("region cannot be null.");
        } else {
            this.region = region;
        }
    }

    @Null
    @Override
    public final Sequence getSequence() {
        return sequence;
    }

    @Override
    public final void updateUVs() {
        float[] vertices = this.vertices;
        // vertices must be set. uvs is reused when its length already matches and reallocated
        // otherwise, with one u,v pair per x,y pair.
        if (uvs == null || uvs.length != vertices.length) uvs = new float[vertices.length];

        float u;
        float v;
        float width;
        float height;
        float[] uvsArray = uvs;
        int i = 0;
        int n = uvsArray.length;
        // For atlas regions the mapping uses the original, unstripped size: u and v are moved back
        // by the stripped margin so that vertex values 0..1 span the whole original image, with
        // width and height in texture units.
        if (region instanceof TextureAtlas.AtlasRegion) {
            u = region.getU();
            v = region.getV();
            TextureAtlas.AtlasRegion keptRegion = (TextureAtlas.AtlasRegion) region;
            float textureWidth = keptRegion.getTexture().getWidth();
            float textureHeight = keptRegion.getTexture().getHeight();
            // Packed regions may be rotated in the atlas
            switch (keptRegion.degrees) {
                // At 90 degrees the packed image is turned, so u follows vertex y, v follows 1
                // minus vertex x, and the sizes swap to originalHeight and originalWidth.
                case 90: {
                    u -= (keptRegion.originalHeight - keptRegion.offsetY - keptRegion.packedWidth) / textureWidth;
                    v -= (keptRegion.originalWidth - keptRegion.offsetX - keptRegion.packedHeight) / textureHeight;
                    width = keptRegion.originalHeight / textureWidth;
                    height = keptRegion.originalWidth / textureHeight;

                    for (i = 0; i < n; i += 2) {
                        uvsArray[i] = u + vertices[i + 1] * width;
                        uvsArray[i + 1] = v + (1f - vertices[i]) * height;
                    }
                    // Each rotation case returns here, skipping the generic loop at the end.
                    return;
                }
                // At 180 degrees both axes run backwards: u from 1 minus x, v from 1 minus y.
                case 180: {
                    u -= (keptRegion.originalWidth - keptRegion.offsetX - keptRegion.packedWidth) / textureWidth;
                    v -= keptRegion.offsetY / textureHeight;
                    width = keptRegion.originalWidth / textureWidth;
                    height = keptRegion.originalHeight / textureHeight;

                    for (i = 0; i < n; i += 2) {
                        uvsArray[i] = u + (1f - vertices[i]) * width;
                        uvsArray[i + 1] = v + (1f - vertices[i + 1]) * height;
                    }
                    return;
                }
                // At 270 degrees u follows 1 minus vertex y and v follows vertex x, again with
                // swapped sizes.
                case 270: {
                    u -= keptRegion.offsetY / textureWidth;
                    v -= keptRegion.offsetX / textureHeight;
                    width = keptRegion.originalHeight / textureWidth;
                    height = keptRegion.originalWidth / textureHeight;

                    for (i = 0; i < n; i += 2) {
                        uvsArray[i] = u + (1f - vertices[i + 1]) * width;
                        uvsArray[i + 1] = v + vertices[i] * height;
                    }
                    return;
                }
                // Any other degrees value maps directly. Example: texture 1024 wide, getU 0.5,
                // offsetX 8 and originalWidth 128 give u 0.4921875 and width 0.125, so vertex x
                // 0.5 maps to 0.5546875.
                default: {
                    u -= keptRegion.offsetX / textureWidth;
                    v -= (keptRegion.originalHeight - keptRegion.offsetY - keptRegion.packedHeight) / textureHeight;
                    width = keptRegion.originalWidth / textureWidth;
                    height = keptRegion.originalHeight / textureHeight;

                    for (i = 0; i < n; i += 2) {
                        uvsArray[i] = u + vertices[i] * width;
                        uvsArray[i + 1] = v + vertices[i + 1] * height;
                    }
                    return;
                }
            }
        } else if (region == null) {
            u = v = 0.0F;
            width = height = 1.0F;
        } else {
            // Plain TextureRegion: vertices are spread linearly across U..U2 and V..V2 with no
            // offset handling.
            u = region.getU();
            v = region.getV();
            width = region.getU2() - u;
            height = region.getV2() - v;
        }

        // i is still 0 here, since only the atlas branches advance it and they all return.
        while (i < n) {
            uvsArray[i] = u + vertices[i] * width;
            uvsArray[i + 1] = v + vertices[i + 1] * height;
            i += 2;
        }

    }

    @Null
    @Override
    public final TextureRegion getRegion() {
        return region;
    }

    @Override
    public final void computeWorldVertices(CoinFlyFinish coinFlyFinish, int start, int count, float[] worldVertices, int offset, int stride) {
        // Any attached sequence runs its step with this attachment before the inherited
        // computation.
        if (sequence != null) sequence.a(coinFlyFinish, this);
        super.computeWorldVertices(coinFlyFinish, start, count, worldVertices, offset, stride);
    }

    public final void copyFrom(@Null RegionMeshAttachment region) {
        // Only the mesh fields are taken, as shared array references rather than copies; region,
        // uvs, sequence and tint keep their current values.
        bones = region.bones;
        worldVertices = region.worldVertices;
        vertices = region.vertices;
        triangles = region.triangles;
        hullLength = region.hullLength;
    }
}
