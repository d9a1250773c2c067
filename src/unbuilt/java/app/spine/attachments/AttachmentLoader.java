/*
 * Resolves texture regions from atlas for a RegionMeshAttachment. createAttachment builds the
 * attachment and either looks up one region by name or, when a Sequence is given, fills the
 * sequence's region array with numbered frames through loadSequence. A missing region throws a
 * RuntimeException naming both the region and the attachment. atlas must be set before either
 * method runs.
 */
package app.spine.attachments;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Null;
import com.esotericsoftware.spine.attachments.Sequence;

public final class AttachmentLoader {
    public TextureAtlas atlas;

    public final void loadSequence(String name, String basePath, Sequence sequence) {
        TextureRegion[] regions = sequence.b;
        int count = regions.length;

        for (int i = 0; i < count; i++) {
            // The frame name is basePath followed by c + i in decimal, left-padded with zeros to d
            // digits. With basePath run, c 1 and d 3, slot 4 looks up run005; a number longer than
            // d digits gets no padding.
            StringBuilder path = (new StringBuilder(basePath.length() + sequence.d)).append(basePath);
            String frame = Integer.toString(sequence.c + i);

            // Pad the frame number with leading zeros
            for (int zeros = sequence.d - frame.length(); zeros > 0; --zeros) {
                path.append('0');
            }

            path.append(frame);
            String filename = path.toString();
            regions[i] = atlas.findRegion(filename);
            if (regions[i] == null) {
                throw new RuntimeException("Region not found in atlas: " + filename + " (sequence: " + name + ")");
            }
        }

    }

    public final RegionMeshAttachment createAttachment(String name, String region, @Null Sequence sequence) {
        RegionMeshAttachment attachment = new RegionMeshAttachment(name);
        if (sequence != null) {
            // With a sequence, the region name serves as the frame base path and attachment.region
            // is left unset.
            loadSequence(name, region, sequence);
        } else {
            TextureAtlas.AtlasRegion atlasRegion = atlas.findRegion(region);
            if (atlasRegion == null) {
                throw new RuntimeException("Region not found in atlas: " + region + " (mesh attachment: " + name + ")");
            }

            attachment.region = atlasRegion;
        }

        return attachment;
    }
}
