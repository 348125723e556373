package ad.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Sink for ad lifecycle events. The AdEventDefaults bridges supply defaults for optional
 * arguments: an empty LinkedHashMap for values (extras in the paid reports), and an empty
 * string for entrance.
 */
public interface AdEventReporter {

    /**
     * Only flush, reportPaidFull and reportPaidExtended declare JSONException, so callers of the
     * other report methods have no checked exception to handle.
     */
    void flush() throws JSONException;

    /** Reports paid revenue with its mediation and country. */
    void reportPaidFull(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            int mediation,
            String mediationId,
            String value,
            String precision,
            String country,
            Map<String, Object> extras) throws JSONException;

    /** Reports a failed show. */
    void reportShowFailed(
            String id,
            int type,
            int platform,
            String adUnitId,
            String seq,
            int errorCode,
            String errorMessage,
            Map<String, Object> values,
            String entrance);

    /** Reports paid revenue. */
    void reportPaid(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            String value,
            String currency,
            String precision,
            Map<String, Object> extras,
            String entrance);

    /** Reports a conversion. */
    void reportConversion(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            String conversionSource,
            Map<String, Object> values,
            String entrance);

    /** Reports a show. */
    void reportShow(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports paid revenue with its ad group, mediation, currency and country. */
    void reportPaidExtended(
            String id,
            int type,
            String platform,
            String adgroupName,
            String adgroupType,
            String location,
            String seq,
            int mediation,
            String mediationId,
            String value,
            String currency,
            String precision,
            String country,
            Map<String, Object> extras,
            String entrance) throws JSONException;

    /** Reports the end of an ad unit load. */
    void reportLoadEnd(
            String location,
            String id,
            int type,
            int platform,
            long duration,
            boolean success,
            String seq,
            int errorCode,
            String errorMessage,
            Map<String, Object> values);

    /** Reports the start of an ad unit load. */
    void reportLoadBegin(
            String location,
            String id,
            int type,
            int platform,
            String seq,
            Map<String, Object> values);

    /** Reports a close. */
    void reportClose(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports an entrance. */
    void reportEntrance(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports leaving the app. */
    void reportLeftApp(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports an impression. */
    void reportImpression(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports an open. */
    void reportOpen(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports a reward. */
    void reportRewarded(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports an intent to show. */
    void reportToShow(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Reports a click. */
    void reportClick(
            String id,
            int type,
            int platform,
            String location,
            String seq,
            Map<String, Object> values,
            String entrance);

    /** Default-argument bridges: each set bit in mask replaces the matching argument with its default. */
    final class AdEventDefaults {
        /**
         * Mask bit n stands for the n-th argument after adEventReporter, counted from 0. Here
         * location is bit 0 and values is bit 5, so 0x20 asks for empty values. Only values has a
         * default, so other bits are ignored and the passed values are used.
         */
        public static void reportLoadBegin(
                AdEventReporter adEventReporter,
                String location,
                String id,
                int type,
                int platform,
                String seq,
                Map values,
                int mask,
                Object constructor_marker) {
            // A non-null marker is rejected before any default is applied, so nothing reaches the
            // reporter. Ordinary callers pass null.
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportLoadBegin");
            }
            // Each defaulted call gets its own new LinkedHashMap, so events never share one map,
            // and fields added later keep their insertion order.
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            // The cast is unchecked, so a raw map with non-String keys passes through here
            // unchanged.
            adEventReporter.reportLoadBegin(location, id, type, platform, seq, (Map<String, Object>) values);
        }

        /**
         * values is argument 5 (bit 0x20) and entrance is argument 6 (bit 0x40), so a mask of
         * 0x60 defaults both. The same layout holds for reportEntrance, reportImpression,
         * reportLeftApp, reportOpen, reportRewarded, reportShow, reportToShow and reportClick.
         */
        public static void reportClose(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportClose");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            // A defaulted entrance is the empty string, not null.
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportClose(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportEntrance(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportEntrance");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportEntrance(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportImpression(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportImpression");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportImpression(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportLeftApp(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportLeftApp");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportLeftApp(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportOpen(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportOpen");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportOpen(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportRewarded(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportRewarded");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportRewarded(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportShow(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportShow");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportShow(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * Same layout as reportClose: 0x20 defaults values and 0x40 defaults entrance.
         */
        public static void reportToShow(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportToShow");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportToShow(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * duration (4), success (5) and seq (6) push the defaultable arguments further along.
         * errorCode is bit 7 (0x80), errorMessage bit 8 (0x100) and values bit 9 (0x200). A mask of
         * 0x380 defaults all three, giving errorCode 0, errorMessage "" and a fresh map. duration,
         * success and seq have no default and are always passed as given.
         */
        public static void reportLoadEnd(
                AdEventReporter adEventReporter,
                String location,
                String id,
                int type,
                int platform,
                long duration,
                boolean success,
                String seq,
                int errorCode,
                String errorMessage,
                Map values,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportLoadEnd");
            }
            // A defaulted errorCode is 0, so a caller that defaults it cannot be told apart from
            // one that passes 0 explicitly.
            if ((mask & 0x80) != 0) {
                errorCode = 0;
            }
            if ((mask & 0x100) != 0) {
                errorMessage = "";
            }
            if ((mask & 0x200) != 0) {
                values = new LinkedHashMap();
            }
            adEventReporter.reportLoadEnd(location, id, type, platform, duration, success, seq, errorCode, errorMessage, (Map<String, Object>) values);
        }

        /**
         * errorCode (5) and errorMessage (6) come before values, which moves values to bit 7
         * (0x80) and the last argument, entrance, to bit 8 (0x100).
         */
        public static void reportShowFailed(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                int errorCode,
                String errorMessage,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportShowFailed");
            }
            // Bit 0x80 here means values, not errorCode as it does in reportLoadEnd.
            if ((mask & 0x80) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x100) != 0) {
                entrance = "";
            }
            adEventReporter.reportShowFailed(id, type, platform, location, seq, errorCode, errorMessage, (Map<String, Object>) values, entrance);
        }

        public static void reportClick(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportClick");
            }
            if ((mask & 0x20) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                entrance = "";
            }
            adEventReporter.reportClick(id, type, platform, location, seq, (Map<String, Object>) values, entrance);
        }

        /**
         * conversionSource at position 5 moves values to bit 6 (0x40) and entrance to bit 7 (0x80).
         * A mask of 0x20 here leaves values untouched, because conversionSource has no default.
         */
        public static void reportConversion(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                String conversionSource,
                Map values,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportConversion");
            }
            // Bit 0x40 means values here, whereas in reportClose it means entrance.
            if ((mask & 0x40) != 0) {
                values = new LinkedHashMap();
            }
            if ((mask & 0x80) != 0) {
                entrance = "";
            }
            adEventReporter.reportConversion(id, type, platform, location, seq, conversionSource, (Map<String, Object>) values, entrance);
        }

        /**
         * value, currency and precision take positions 5 to 7, so extras is bit 8 (0x100) and
         * entrance is bit 9 (0x200). For example, a mask of 0x300 defaults both, while 0x60
         * changes nothing.
         */
        public static void reportPaid(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                String value,
                String currency,
                String precision,
                Map extras,
                String entrance,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportPaid");
            }
            if ((mask & 0x100) != 0) {
                extras = new LinkedHashMap();
            }
            if ((mask & 0x200) != 0) {
                entrance = "";
            }
            adEventReporter.reportPaid(id, type, platform, location, seq, value, currency, precision, (Map<String, Object>) extras, entrance);
        }

        /**
         * Thirteen arguments come before extras, so extras is bit 13 (0x2000) and entrance is bit
         * 14 (0x4000). All the others, including country and precision, must be given
         * explicitly. Any JSONException from the reporter propagates to the caller.
         */
        public static void reportPaidExtended(
                AdEventReporter adEventReporter,
                String id,
                int type,
                String platform,
                String adgroupName,
                String adgroupType,
                String location,
                String seq,
                int mediation,
                String mediationId,
                String value,
                String currency,
                String precision,
                String country,
                Map extras,
                String entrance,
                int mask,
                Object constructor_marker) throws JSONException {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportPaid");
            }
            // The bit values here are larger than in the other bridges because the position count
            // starts at id, which is bit 0.
            if ((mask & 0x2000) != 0) {
                extras = new LinkedHashMap();
            }
            if ((mask & 0x4000) != 0) {
                entrance = "";
            }
            adEventReporter.reportPaidExtended(
                    id, type, platform, adgroupName, adgroupType, location, seq, mediation,
                    mediationId, value, currency, precision, country, (Map<String, Object>) extras, entrance);
        }

        /**
         * extras is the eleventh argument, bit 10 (0x400), and it is the only one with a default.
         * This reporter method takes no entrance, so no bit is checked for one.
         */
        public static void reportPaidFull(
                AdEventReporter adEventReporter,
                String id,
                int type,
                int platform,
                String location,
                String seq,
                int mediation,
                String mediationId,
                String value,
                String precision,
                String country,
                Map extras,
                int mask,
                Object constructor_marker) throws JSONException {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportPaid");
            }
            if ((mask & 0x400) != 0) {
                extras = new LinkedHashMap();
            }
            // mediation is passed through as an int, unlike the String value fields, and any
            // JSONException from the reporter propagates to the caller.
            adEventReporter.reportPaidFull(id, type, platform, location, seq, mediation, mediationId, value, precision, country, (Map<String, Object>) extras);
        }
    }
}
