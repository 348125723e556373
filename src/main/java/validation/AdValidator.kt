package validation

/**
 * ReportHub's validator is the SDK's one parameter checker, com.alsazo.ad.AdValidator
 * (see its validate).
 */
typealias AdValidator = com.alsazo.ad.AdValidator
