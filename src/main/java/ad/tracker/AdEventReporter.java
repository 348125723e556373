package ad.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Sink for ad lifecycle events. The AdEventDefaults bridges supply defaults for optional
 * arguments: an empty LinkedHashMap for ext, and an empty string for schemaVersion.
 */
public interface AdEventReporter {

    /**
     * Only flush, reportPaidFull and reportPaidExtended declare JSONException, so callers of the
     * other report methods have no checked exception to handle.
     */
    void flush() throws JSONException;

    /** Reports paid revenue together with the request sequence and the ad unit taxonomy path. */
    void reportPaidFull(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitId,
            String adNetworkName,
            int requestSeq,
            String currencyCode,
            String valueMicros,
            String precision,
            String adUnitTaxTree,
            Map<String, Object> ext) throws JSONException;

    /** Reports a failed show. */
    void reportShowFailed(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitId,
            String adNetworkName,
            int errorCode,
            String errorMessage,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports paid revenue. */
    void reportPaid(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            String currencyCode,
            String value,
            String precisionType,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports a conversion. */
    void reportConversion(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            String value,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports a show. */
    void reportShow(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports paid revenue with network, SDK, country and user details. */
    void reportPaidExtended(
            String placement,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            String adNetworkAdUnitID,
            String currencyCode,
            String value,
            int precisionType,
            String source,
            String sdkVersion,
            String country,
            String userId,
            String adUnitTaxTree,
            Map<String, Object> ext,
            String schemaVersion) throws JSONException;

    /** Reports the end of an ad unit load. */
    void reportLoadEnd(
            String placement,
            String adNetworkName,
            int adUnitId,
            int adUnitFormat,
            long duration,
            boolean success,
            String errorMsg,
            int errorCode,
            String adUnitName,
            Map<String, Object> ext);

    /** Reports the start of an ad unit load. */
    void reportLoadBegin(
            String placement,
            String adNetworkName,
            int adUnitId,
            int adUnitFormat,
            String adUnitName,
            Map<String, Object> ext);

    /** Reports a close. */
    void reportClose(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports an entrance. */
    void reportEntrance(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports leaving the app. */
    void reportLeftApp(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports an impression. */
    void reportImpression(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports an open. */
    void reportOpen(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports a reward. */
    void reportRewarded(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports an intent to show. */
    void reportToShow(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Reports a click. */
    void reportClick(
            String placement,
            int adUnitFormat,
            int adUnitType,
            String adUnitID,
            String adNetworkName,
            Map<String, Object> ext,
            String schemaVersion);

    /** Default-argument bridges: each set bit in mask replaces the matching argument with its default. */
    final class AdEventDefaults {
        /**
         * Mask bit n stands for the n-th argument after adEventReporter, counted from 0. Here
         * placement is bit 0 and ext is bit 5, so 0x20 asks for an empty ext. Only ext has a
         * default, so other bits are ignored and the passed values are used.
         */
        public static void reportLoadBegin(
                AdEventReporter adEventReporter,
                String placement,
                String adNetworkName,
                int adUnitId,
                int adUnitFormat,
                String adUnitName,
                Map ext,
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
                ext = new LinkedHashMap();
            }
            // The cast is unchecked, so a raw map with non-String keys passes through here
            // unchanged.
            adEventReporter.reportLoadBegin(placement, adNetworkName, adUnitId, adUnitFormat, adUnitName, (Map<String, Object>) ext);
        }

        /**
         * ext is argument 5 (bit 0x20) and schemaVersion is argument 6 (bit 0x40), so a mask of
         * 0x60 defaults both. The same layout holds for reportEntrance, reportImpression,
         * reportLeftApp, reportOpen, reportRewarded, reportShow, reportToShow and reportClick.
         */
        public static void reportClose(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportClose");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            // A defaulted schemaVersion is the empty string, not null.
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportClose(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportEntrance(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportEntrance");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportEntrance(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportImpression(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportImpression");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportImpression(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportLeftApp(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportLeftApp");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportLeftApp(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportOpen(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportOpen");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportOpen(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportRewarded(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportRewarded");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportRewarded(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportShow(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportShow");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportShow(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Same layout as reportClose: 0x20 defaults ext and 0x40 defaults schemaVersion.
         */
        public static void reportToShow(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportToShow");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportToShow(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * duration (4), success (5) and errorMsg (6) push the defaultable arguments further along.
         * errorCode is bit 7 (0x80), adUnitName bit 8 (0x100) and ext bit 9 (0x200). A mask of
         * 0x380 defaults all three, giving errorCode 0, adUnitName "" and a fresh map. duration,
         * success and errorMsg have no default and are always passed as given.
         */
        public static void reportLoadEnd(
                AdEventReporter adEventReporter,
                String placement,
                String adNetworkName,
                int adUnitId,
                int adUnitFormat,
                long duration,
                boolean success,
                String errorMsg,
                int errorCode,
                String adUnitName,
                Map ext,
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
                adUnitName = "";
            }
            if ((mask & 0x200) != 0) {
                ext = new LinkedHashMap();
            }
            adEventReporter.reportLoadEnd(placement, adNetworkName, adUnitId, adUnitFormat, duration, success, errorMsg, errorCode, adUnitName, (Map<String, Object>) ext);
        }

        /**
         * errorCode (5) and errorMessage (6) come before ext, which moves ext to bit 7 (0x80) and
         * the last argument, schemaVersion, to bit 8 (0x100).
         */
        public static void reportShowFailed(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                int errorCode,
                String errorMessage,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportShowFailed");
            }
            // Bit 0x80 here means ext, not errorCode as it does in reportLoadEnd.
            if ((mask & 0x80) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x100) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportShowFailed(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, errorCode, errorMessage, (Map<String, Object>) ext, schemaVersion);
        }

        public static void reportClick(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportClick");
            }
            if ((mask & 0x20) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x40) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportClick(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * value at position 5 moves ext to bit 6 (0x40) and schemaVersion to bit 7 (0x80). A mask
         * of 0x20 here leaves ext untouched, because value has no default.
         */
        public static void reportConversion(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                String value,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportConversion");
            }
            // Bit 0x40 means ext here, whereas in reportClose it means schemaVersion.
            if ((mask & 0x40) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x80) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportConversion(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, value, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * currencyCode, value and precisionType take positions 5 to 7, so ext is bit 8 (0x100) and
         * schemaVersion is bit 9 (0x200). For example, a mask of 0x300 defaults both, while 0x60
         * changes nothing.
         */
        public static void reportPaid(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                String currencyCode,
                String value,
                String precisionType,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportPaid");
            }
            if ((mask & 0x100) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x200) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportPaid(placement, adUnitFormat, adUnitType, adUnitID, adNetworkName, currencyCode, value, precisionType, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * Thirteen arguments come before ext, so ext is bit 13 (0x2000) and schemaVersion is bit
         * 14 (0x4000). All the others, including adUnitTaxTree and userId, must be given
         * explicitly. Any JSONException from the reporter propagates to the caller.
         */
        public static void reportPaidExtended(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitType,
                String adUnitID,
                String adNetworkName,
                String adNetworkAdUnitID,
                String currencyCode,
                String value,
                int precisionType,
                String source,
                String sdkVersion,
                String country,
                String userId,
                String adUnitTaxTree,
                Map ext,
                String schemaVersion,
                int mask,
                Object constructor_marker) throws JSONException {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportPaid");
            }
            // The bit values here are larger than in the other bridges because the position count
            // starts at placement, which is bit 0.
            if ((mask & 0x2000) != 0) {
                ext = new LinkedHashMap();
            }
            if ((mask & 0x4000) != 0) {
                schemaVersion = "";
            }
            adEventReporter.reportPaidExtended(
                    placement, adUnitType, adUnitID, adNetworkName, adNetworkAdUnitID, currencyCode, value, precisionType,
                    source, sdkVersion, country, userId, adUnitTaxTree, (Map<String, Object>) ext, schemaVersion);
        }

        /**
         * ext is the eleventh argument, bit 10 (0x400), and it is the only one with a default.
         * This reporter method takes no schemaVersion, so no bit is checked for one.
         */
        public static void reportPaidFull(
                AdEventReporter adEventReporter,
                String placement,
                int adUnitFormat,
                int adUnitType,
                String adUnitId,
                String adNetworkName,
                int requestSeq,
                String currencyCode,
                String valueMicros,
                String precision,
                String adUnitTaxTree,
                Map ext,
                int mask,
                Object constructor_marker) throws JSONException {
            if (constructor_marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reportPaid");
            }
            if ((mask & 0x400) != 0) {
                ext = new LinkedHashMap();
            }
            // requestSeq is passed through as an int, unlike the String value fields, and any
            // JSONException from the reporter propagates to the caller.
            adEventReporter.reportPaidFull(placement, adUnitFormat, adUnitType, adUnitId, adNetworkName, requestSeq, currencyCode, valueMicros, precision, adUnitTaxTree, (Map<String, Object>) ext);
        }
    }
}
