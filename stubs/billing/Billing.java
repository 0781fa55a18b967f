// Stand-in for the billing service: a purchase is never paid here; only a test in this package may make it answer paid.
package billing;

public class Billing {
	static boolean paid;

	// true when the purchase was paid
	public static boolean buy() {
		return paid;
	}
}
