package playstore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Play Store's in-app billing service, which can't be had here. It answers
 * unpaid: nothing is owned and a purchase is not completed, as when the buyer does not pay. Only a
 * test's own call (setPaying, own, setAvailable) changes that. Answers are the store's response
 * codes.
 */
public class PlayStoreStandIn {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	private static boolean available = true;
	private static boolean paying = false;
	private static final Set<String> owned = new LinkedHashSet<String>();

	public static synchronized int isBillingSupported() {
		return available ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	public static synchronized List<String> getPurchases() {
		return new ArrayList<String>(owned);
	}

	public static synchronized int buy(String sku) {
		if (!paying)
			return RESULT_USER_CANCELED;
		owned.add(sku);
		return RESULT_OK;
	}

	public static synchronized int consume(String sku) {
		return owned.remove(sku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	/** Test hook: whether the store answers at all. */
	public static synchronized void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	/** Test hook: whether the buyer pays, so that purchases complete. */
	public static synchronized void setPaying(boolean isPaying) {
		paying = isPaying;
	}

	/** Test hook: an item bought earlier. */
	public static synchronized void own(String sku) {
		owned.add(sku);
	}

	/** Test hook: back to unpaid, nothing owned. */
	public static synchronized void reset() {
		available = true;
		paying = false;
		owned.clear();
	}
}
