package app.status;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 상태 스냅샷을 한 줄로 저장하는 값 타입.
 *
 * Record에 있는 라인
 * <0> level       레벨
 * <1> score       점수
 * <2> stage       스테이지
 * <3> timestamp   생성 시각 문자열 (yyyy-MM-dd HH:mm:ss)
 * <4> (항상 "null")
 * <5> playCount   플레이 횟수
 * <6> isPlayingAd 광고 재생 여부
 * <7> adType      광고 종류
 */
public final class StatusRecord {

    // ── 필드 ─────────────────────────────────────────────────────────────────

    /** 스냅샷 시각 형식 */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** <0> 레벨 */
    public final int level;

    /** <1> 점수 */
    public final int score;

    /** <2> 스테이지 */
    public final int stage;

    /** <3> 스냅샷 시각 문자열 */
    public final String timestamp;


    /** <5> 플레이 횟수 */
    public final int playCount;

    /** <6> 광고 재생 여부 */
    public final boolean isPlayingAd;

    /** <7> 광고 종류 */
    public final String adType;

    // ── 생성자 ───────────────────────────────────────────────────────────────

    public StatusRecord()
    {
        this.level       = 0;
        this.score       = 0;
        this.stage       = 0;
        // DATE_FORMAT is one shared SimpleDateFormat, which keeps mutable state, so format on one
        // thread at a time.
        this.timestamp   = DATE_FORMAT.format(new Date());
        // 결과는 사용되지 않음
        System.currentTimeMillis();
        this.playCount   = 0;
        this.isPlayingAd = false;
        this.adType      = "";
    }

    // ── 직렬화 ───────────────────────────────────────────────────────────────

    /**
     * 파일 한 줄 형식으로 직렬화.
     * "level|score|stage|timestamp|null|playCount|isPlayingAd|adType"
     */
    @Override
    public final String toString() {
    	// With constructor defaults this gives "0|0|0|<timestamp>|null|0|false|"; the empty adType
    	// leaves a trailing separator.
    	StringBuilder sb = new StringBuilder();
        sb.append(level).append('|');         // <0>
        sb.append(score).append('|');         // <1>
        sb.append(stage).append('|');         // <2>
        sb.append(timestamp).append('|');     // <3>
        // StringBuilder writes a null String as the text "null", so field <4> is always that
        // literal.
        sb.append((String) null).append('|'); // <4>
        sb.append(playCount).append('|');     // <5>
        sb.append(isPlayingAd).append('|');   // <6>
        // Fields are not escaped; an adType containing '|' would shift fields when the line is
        // split.
        sb.append(adType);                    // <7>
        return sb.toString();
    }

}
