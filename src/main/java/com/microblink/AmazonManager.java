/*
 * Drives a web view through the retailer's sign-in, order-history and order-detail pages, runs
 * downloaded parsing JavaScript on each finished page, and turns the parsed orders into
 * ScanResults for an AmazonCallback. The single instance from getInstance(Context) loads the
 * script from disk and from remote, and loads the saved map of order numbers to shipment statuses.
 * orders() and verifyAccount() go through findOrders, which resets the order lists and opens the
 * orders page. From there onPageFinished parses each page, drops orders whose statuses are
 * unchanged, pages onward and visits see-all links, then doProductIntelligence looks up products
 * by ASIN and returnResults builds receipts and calls back. Public methods and most internal steps
 * lock one static monitor, while the page and network callbacks read and write the same fields
 * without it.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.microblink.internal.DateUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.Utility;
import com.microblink.internal.amazon.AmazonPage;
import com.microblink.internal.amazon.AmazonProductMapper;
import com.microblink.internal.amazon.AmazonResults;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonProduct;
import com.microblink.internal.services.amazon.AmazonRepository;
import com.microblink.internal.services.amazon.AmazonShipment;
import com.microblink.internal.services.amazon.AmazonUtils;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductResult;
import com.microblink.internal.services.product.ProductServiceImpl;
import com.microblink.internal.services.receipt.summary.SummaryRepository;
import com.microblink.internal.services.receipt.summary.SummaryResponse;
import com.microblink.internal.services.receipt.summary.SummaryStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered as the client of its own web view, so every finished page load returns to
 * onPageFinished, which moves the scraping run forward.
 */
public final class AmazonManager extends WebViewClient {
	private static final String TAG = "AmazonManager";
	/**
	 * Volatile so the unlocked null check in getInstance(Context) sees a fully built instance.
	 */
	@SuppressLint("StaticFieldLeak")
	private static volatile AmazonManager instance;
	/**
	 * One static monitor shared by getInstance and every synchronized block; Java monitors are
	 * reentrant, so nested calls such as hasCredentials into credentials do not deadlock.
	 */
	private static final Object lock = new Object();

	private final AmazonWebViewCompat webViewCompat;
	private final AmazonRepository repository;
	/**
	 * Parses the JSON strings returned by the injected script into AmazonResults.
	 */
	private Gson gson = new Gson();
	/**
	 * Parsing script text, empty until the disk or remote load completes; findOrders will not
	 * start a run while it is empty.
	 */
	private String javaScript;
	/**
	 * Wrapper installed by findOrders for the current run; page errors and returnResults report
	 * through it, and it stays set after the run ends.
	 */
	private AmazonCallback callback;
	/**
	 * ASINs from this run's orders that the lookup did not return, rebuilt on each
	 * doProductIntelligence pass.
	 */
	private List<String> asinsToParse;
	/**
	 * Looked-up products keyed by their rpn value, which is matched against each parsed ASIN when
	 * receipts are built.
	 */
	private Map<String, LookedUpProduct> productsByAsin;

	/**
	 * Order number to comma-joined shipment statuses from earlier runs, used to skip unchanged
	 * orders; null until the repository load completes.
	 */
	private Map<String, String> storedOrders;
	/**
	 * Orders new or changed in the current run, reset by findOrders.
	 */
	private List<AmazonOrder> allOrders;
	/**
	 * Queue of orders whose shipments carry a see-all link; the head is opened by visitSeeAllLinks
	 * and removed once its details page is parsed.
	 */
	private List<AmazonOrder> ordersNeedingSeeAll;

	/**
	 * When set, reaching the order-history page ends the run instead of parsing orders.
	 */
	private boolean verifyAccountInProgress;
	/**
	 * The first flag keeps remote script loads from overlapping; the second records that a
	 * findOrders call is waiting for that load.
	 */
	private boolean remoteLoadInProgress, ordersOnRemoteLoad;
	/**
	 * Callback of the deferred findOrders call, replayed when the remote script arrives.
	 */
	private AmazonCallback ordersCompletion;
	private ProductLookupRepository productLookupRepository;

	/**
	 * Passed to the order-parsing script; must stay positive, as dayCutoff(int) enforces.
	 */
	private int dayCutoff = 15;

	/**
	 * Fixed to the AMAZON retailer and shared by the product mappers, the lookup repository and
	 * the summary reports.
	 */
	private final ScanOptions options = ScanOptions.newBuilder().retailer(Retailer.AMAZON).build();

	private AmazonManager(final Context context, final boolean logs) {
		repository = new AmazonRepository(context);
		webViewCompat = new AmazonWebViewCompat(context, this, logs);
		productLookupRepository = new ProductLookupRepository(options, context, new ProductServiceImpl());

		// The disk and remote loads both assign javaScript, so whichever completes last sets the
		// script used.
		repository.javaScriptFromDisk(new OnCompleteListener<String>() {
			@Override
			public void onComplete(String js) {
				javaScript = js;
			}
		});

		fetchJs();

		// Copied into a synchronized map because the page callbacks add entries to it during a
		// run.
		repository.storedOrders(credentials(), new OnCompleteListener<Map<String, String>>() {
			@Override
			public void onComplete(Map<String, String> result) {
				storedOrders = Collections.synchronizedMap(new HashMap<>(result));
			}
		});
	}

	/**
	 * Persists the in-memory status map, which onPageFinished updated, for the current
	 * credentials; the outcome is only logged.
	 */
	private void applyStoredOrders() {
		synchronized (lock) {
			if (!hasCredentials()) return;


			repository.applyStoredOrders(credentials(), storedOrders, new OnCompleteListener<Boolean>() {
				@Override
				public void onComplete(Boolean result) {
					try {
						Logger.d(TAG, " applying stored orders " + result);
					}
					catch(Exception e){
						Logger.e(TAG, e.toString());
					}
				}
			});
		}
	}

	/**
	 * Builds one lookup item per product with an ASIN and sends them in a single request; the
	 * callback fills productsByAsin and asinsToParse. Each branch, including the catch blocks,
	 * ends by calling returnResults, so a failed lookup still delivers the orders without
	 * enrichment.
	 */
	private void doProductIntelligence() {
		synchronized (lock) {
			try {
				productsByAsin = Collections.synchronizedMap(new LinkedHashMap<>());
				List<ProductLookupItem> productLookupItems = new ArrayList<>();

				if (!Utility.isNullOrEmpty(allOrders)) {
					for (AmazonOrder order : allOrders) {
						List<AmazonShipment> shipments = order.shipments();

						if (Utility.isNullOrEmpty(shipments)) continue;
						for (AmazonShipment shipment : shipments) {
							List<AmazonProduct> products = shipment.products();

							if (Utility.isNullOrEmpty(products)) continue;
							for (int i = 0; i < products.size(); i++) {
								AmazonProduct product = products.get(i);

								if (Utility.isNullOrEmpty(product.asin())) continue;
								// The last argument is the index within this shipment's list, so
								// the second product of any shipment gets 1.
								productLookupItems.add(new ProductLookupItem(product.description(), product.asin(), product.price(), i));
							}
						}
					}
				}

				// Reset before the request so it only reflects this run's lookup.
				asinsToParse = Collections.synchronizedList(new ArrayList<>());

				if (!Utility.isNullOrEmpty(productLookupItems)) {
					productLookupRepository.enqueue(productLookupItems, Retailer.AMAZON.bannerId(), null, new OnCompleteListener<ProductLookupResponse>() {
						@Override
						public void onComplete(ProductLookupResponse response) {
							try {
								List<ProductResult> results = response.products();

								if (!Utility.isNullOrEmpty(results)) {
									for (ProductResult result : results) {
										LookedUpProduct product = result.product();

										if (product == null) continue;
										String asin = product.rpn();

										if (Utility.isNullOrEmpty(asin)) continue;
										productsByAsin.put(asin, product);
									}
								}

								// Second pass over the orders: an ASIN is queued only when the
								// lookup returned no product for it.
								for (final AmazonOrder order : allOrders) {
									List<AmazonShipment> shipments = order.shipments();

									if (Utility.isNullOrEmpty(shipments)) continue;
									for (AmazonShipment shipment : shipments) {
										List<AmazonProduct> products = shipment.products();

										if (Utility.isNullOrEmpty(products)) continue;
										for (AmazonProduct product : products) {
											String asin = product.asin();

											if (Utility.isNullOrEmpty(asin)) continue;
											if (productsByAsin.containsKey(asin)) continue;
											asinsToParse.add(asin);
										}
									}
								}
								returnResults();
							} catch (Exception e) {
								Logger.e(TAG, e.toString());
								returnResults();
							}
						}
					});
				} else {
					returnResults();
				}
			} catch (Exception e) {
				Logger.e(TAG, e.toString());
				returnResults();
			}
		}
	}

	/**
	 * Starts at most one remote script load. On completion it clears the flag and, if findOrders
	 * was deferred, replays it with the saved callback.
	 */
	private void fetchJs() {
		synchronized (lock) {
			if (remoteLoadInProgress) {
				Logger.w(TAG, "remote loading is in progress");
				return;
			}

			remoteLoadInProgress = true;
			repository.javaScriptFromRemote(new OnCompleteListener<String>() {
				@Override
				public void onComplete(String js) {
					javaScript = js;
					remoteLoadInProgress = false;

					if (ordersOnRemoteLoad) {
						ordersOnRemoteLoad = false;

						if (ordersCompletion != null) {
							findOrders(ordersCompletion);
						}
					}
				}
			});
		}
	}

	/**
	 * Starts a run. With no script yet, or a load in progress, it saves the callback and returns;
	 * fetchJs calls it again when the script arrives, even if its own call here only logs that a
	 * load is running.
	 */
	private void findOrders(final AmazonCallback callback) {
		synchronized (lock) {
			if (Utility.isNullOrEmpty(javaScript) || remoteLoadInProgress) {
				Logger.w(TAG, "No parsing code or parsing code retrieval in process, setting flag for pending grab");
				ordersOnRemoteLoad = true;
				ordersCompletion = callback;
				fetchJs();
				return;
			}

			// Missing credentials fail at once with NO_CREDENTIALS and leave the previous run's
			// state untouched.
			if (!hasCredentials()) {
				Logger.e(TAG, "No credentials present, exiting grabNewAmazonOrdersInternal");
				callback.onException(AmazonException.NO_CREDENTIALS);
				return;
			}

			this.callback = new AmazonCallback() {
				@Override
				public void onComplete(final List<ScanResults> results) {
					callback.onComplete(results);
				}

				@Override
				public void onException(final AmazonException e) {
					callback.onException(e);
				}
			};

			// Fresh lists per run discard the previous run's orders; storedOrders carries over, so
			// only new or changed orders come back.
			allOrders = Collections.synchronizedList(new ArrayList<AmazonOrder>());
			ordersNeedingSeeAll = Collections.synchronizedList(new ArrayList<AmazonOrder>());
			// Only navigation starts here; the rest of the run happens in onPageFinished as pages
			// load.
			webViewCompat.loadOrdersUrl();
		}
	}

	/**
	 * Throws IllegalArgumentException until getInstance(Context) has created the instance.
	 */
	public static AmazonManager getInstance() {
		if (instance == null) {
			throw new IllegalArgumentException("You must call getInstance( @NonNull Context context ) to initialize");
		}

		return instance;
	}

	/**
	 * Double-checked creation with logging off; only the first caller's context reaches the
	 * repositories and web view wrapper, and later contexts are ignored.
	 */
	public static AmazonManager getInstance(final Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AmazonManager(context, false);
				}
			}
		}

		return instance;
	}

	/**
	 * Detaches the web view from any ViewGroup so it can be added to a new layout, or dropped from
	 * the screen once results are out.
	 */
	private void removeWebViewFromParent() {
		WebView view = webViewCompat.view();
		if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * Persists statuses, detaches the view and builds one ScanResults per order with shipments,
	 * then sends a summary for each and hands the list to the run's callback.
	 */
	private void returnResults() {
		synchronized (lock) {
			if (!Utility.isNullOrEmpty(allOrders)) {
				applyStoredOrders();
			}

			removeWebViewFromParent();
			List<ScanResults> output = new ArrayList<>();

			if (!Utility.isNullOrEmpty(allOrders)) {
				for (AmazonOrder order : allOrders) {
					// Timed separately for each order, from here until just before its summary is
					// sent.
					final SummaryStats stats = new SummaryStats();
					stats.start();

					Receipt receipt = new Receipt(Retailer.AMAZON); //Always amazon...
					receipt.detectedBannerId(Retailer.AMAZON.bannerId());

					// dateUTC is in seconds and Date wants milliseconds, so 1,500 becomes
					// 1,500,000.
					Date orderDate = new Date(order.dateUTC() * 1000L);
					// Keeps a short date string and the full Date, both at confidence 100.
					DateTime receiptDate = new DateTime().date(TypeValueUtils.valueOf(DateUtils.shortDate(orderDate), 100.0F)).dateTime(orderDate);
					receipt.purchaseDateTime(receiptDate);
					receipt.total(TypeValueUtils.valueOf(order.total(), 100.0F));
					List<AmazonShipment> shipments = order.shipments();

					// An order without shipments yields no ScanResults.
					if (Utility.isNullOrEmpty(shipments)) continue;
					List<Shipment> receiptShipments = new ArrayList<>();

					for (AmazonShipment shipment : shipments) {
						List<AmazonProduct> products = shipment.products();

						if (Utility.isNullOrEmpty(products)) continue;
						List<Product> productsInShipment = new ArrayList<>();

						// Each product gets two forms: a mapped Product for its Shipment and an
						// OcrProduct for the receipt's product list.
						AmazonProductMapper amazonProductMapper = new AmazonProductMapper(options);
						for (AmazonProduct product : products) {
							productsInShipment.add(amazonProductMapper.transform(product));

							OcrProduct inSubReceipt = new OcrProduct();
							// A quantity of zero or less counts as one: qty 0 at 4.99 totals 4.99,
							// while qty 3 at 2.50 totals 7.50.
							int quantity = product.qty() <= 0 ? 1 : product.qty();
							float price = product.price();

							String sku = product.asin();

							inSubReceipt.sku = sku;
							inSubReceipt.skuConfidence = 100.0F;

							inSubReceipt.description = product.description();
							inSubReceipt.descriptionConfidence = 100.0F;

							inSubReceipt.quantity = quantity;
							inSubReceipt.quantityConfidence = 100.0F;

							inSubReceipt.price = price;
							inSubReceipt.priceConfidence = 100.0F;

							inSubReceipt.totalPrice = quantity * price;
							inSubReceipt.totalPriceConfidence = 100.0F;

							inSubReceipt.brand = product.brand();
							inSubReceipt.name = product.productName();
							inSubReceipt.imageUrl = product.imageUrl();
							inSubReceipt.category = product.category();
							inSubReceipt.upc = product.upc();
							inSubReceipt.size = product.size();
							inSubReceipt.rewardsGroup = product.rewardsGroup();
							inSubReceipt.competitorRewardsGroup = product.competitorRewardsGroup();

							// Looked-up product details override the parsed ones
							if (!Utility.isNullOrEmpty(sku) && productsByAsin != null) {
								LookedUpProduct lookedUpProduct = productsByAsin.get(sku);

								// With a lookup match all eight fields are replaced, even by null
								// values from the lookup.
								if (lookedUpProduct != null) {
									inSubReceipt.brand = lookedUpProduct.brand();
									inSubReceipt.name = lookedUpProduct.productName();
									inSubReceipt.imageUrl = lookedUpProduct.imageUrl();
									inSubReceipt.category = lookedUpProduct.category();
									inSubReceipt.upc = lookedUpProduct.upc();
									inSubReceipt.size = lookedUpProduct.size();
									inSubReceipt.rewardsGroup = lookedUpProduct.rewardsGroup();
									inSubReceipt.competitorRewardsGroup = lookedUpProduct.competitorRewardsGroup();
								}
							}

							receipt.addOcrProduct(inSubReceipt);
						}

						// Each shipment keeps its own mapped products and the status the script
						// parsed.
						receiptShipments.add(Shipment.newBuilder().products(productsInShipment).status(shipment.status())
							.build());
					}

					DateTime purchaseDateTime = receipt.purchaseDateTime();
					StringType purchaseDate = null;
					if (purchaseDateTime != null) {
						purchaseDate = purchaseDateTime.date();
					}

					// This method sets only retailer, date, total and products on the Receipt; the
					// other shared fields are copied as the Receipt holds them.
					ScanResults results = ScanResults.newBuilder()
						//ScanResults Specific Fields
						.retailerId(receipt.retailer())
						.receiptDateTime(purchaseDateTime != null ? purchaseDateTime.dateTime() : null)
						.products(new OcrToProductMapper(options).transform(receipt.ocrProducts()))
						.eReceiptShippingAddress(order.shippingAddress())
						.eReceiptRawHtml(order.rawHtml())
						.eReceiptOrderNumber(order.orderNumber())
						.shipments(receiptShipments)
						//Shared Fields
						.total(receipt.total())
						.subTotal(receipt.subTotal())
						.taxes(receipt.taxes())
						.receiptDate(purchaseDate)
						.storeNumber(receipt.storeNumber())
						.merchantName(receipt.merchantName())
						.storeAddress(receipt.storeAddress())
						.storeCity(receipt.storeCity())
						.storeState(receipt.storeState())
						.storeZip(receipt.storeZip())
						.storePhone(receipt.storePhone())
						.cashierId(receipt.cashierId())
						.transactionId(receipt.transactionId())
						.registerId(receipt.registerId())
						.paymentMethods(receipt.paymentMethods())
						.blinkReceiptId(receipt.receiptId())
						.taxId(receipt.taxId())
						.mallName(receipt.mallName())
						.ocrConfidence(receipt.ocrConfidence())
						.merchantSource(receipt.merchantSource())
						.foundTopEdge(receipt.foundTopEdge())
						.foundBottomEdge(receipt.foundBottomEdge())
						.build();

					// Added before the summary is sent, so a failing summary cannot drop the
					// order.
					output.add(results);

					try {
						stats.stop();
						SummaryRepository summaryRepository = new SummaryRepository();

						// The summary response is only logged; it does not affect the results
						// passed back.
						summaryRepository.summary(options, stats, results, null, new OnCompleteListener<SummaryResponse>() {
							@Override
							public void onComplete(SummaryResponse response) {
								Logger.d(TAG, "success summary response");
							}
						});
					}
					catch(Exception e){
						Logger.e(TAG, e.toString());
					}
				}
			}

			// Null only if no run has ever started; the callback set by the last findOrders
			// receives the list.
			if (callback != null) {
				callback.onComplete(output);
			}
		}
	}

	/**
	 * Opens the first see-all link of the queue's head order. onPageFinished parses the details
	 * page, removes the head and calls back here, so two queued orders mean two detail loads
	 * before the lookup. An empty queue, or a head without a link, moves on to
	 * doProductIntelligence.
	 */
	private void visitSeeAllLinks() {
		if (Utility.isNullOrEmpty(ordersNeedingSeeAll)) {
			doProductIntelligence();
			return;
		}

		AmazonOrder order = Utility.getFirst(ordersNeedingSeeAll);
		List<AmazonShipment> shipments = order != null ? order.shipments() : null;
		String link = null;

		if(!Utility.isNullOrEmpty(shipments)){
			for(AmazonShipment shipment : shipments){
				String url = shipment.seeAllLink();
				if(!Utility.isNullOrEmpty(url)){
					link = url;
					break;
				}
			}
		}

		if (Utility.isNullOrEmpty(link)) {
			doProductIntelligence();
			return;
		}

		webViewCompat.loadUrl(link);
	}

	/**
	 * Also clears saved order statuses and the web view's cache and cookies along with the
	 * credentials.
	 */
	public final void clearCredentials() {
		synchronized (lock) {
			clearOrders();
			repository.clearCredentials();
			webViewCompat.clearCache();
			webViewCompat.clearCookies();
		}
	}

	/**
	 * With the map empty, the next run treats every order as new.
	 */
	public final void clearOrders() {
		synchronized (lock) {
			repository.clearOrders();
			storedOrders = Collections.synchronizedMap(new HashMap<String, String>());
		}
	}

	public final AmazonCredentials credentials() {
		synchronized (lock) {
			return repository.credentials();
		}
	}

	/**
	 * Returns whatever the repository reports for storing the new credentials.
	 */
	public final boolean credentials(final AmazonCredentials credentials) {
		synchronized (lock) {
			return repository.applyCredentials(credentials);
		}
	}

	/**
	 * Takes effect the next time an order-history page is parsed.
	 */
	public final void dayCutoff(final int days) {
		synchronized (lock) {
			if (days <= 0) {
				throw new IllegalArgumentException("Days should be greater than 0");
			}

			dayCutoff = days;
		}
	}

	public final boolean hasCredentials() {
		synchronized (lock) {
			return credentials().has();
		}
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) return null;
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public final void onPageFinished(WebView view, final String url) {
		Logger.d(TAG, "Finished navigation and URL is: " + url);
		AmazonPage page = AmazonPage.UNKNOWN;
		String js = javaScript;

		if (url.contains("openid") || url.contains("signin")) {
			page = AmazonPage.LOGIN;
			Logger.d(TAG, "Login page found!");

			if (hasCredentials()) {
				AmazonCredentials credentials = credentials();
				// Escaped credentials become the two single-quoted arguments of the login call.
				js = js.concat(String.format(Locale.US, " doLogin('%1$s','%2$s');", escapeJs(credentials.email()), escapeJs(credentials.password())));
			} else {
				Logger.e(TAG, "attempting to login, but credentials have been cleared before page finsihed loading!!!");
				if (callback != null) {
					callback.onException(AmazonException.NO_CREDENTIALS);
				}

				return;
			}
		} else if (url.contains("order-history")) {
			page = AmazonPage.ORDER_HISTORY;

			// A verify run stops on reaching order history, since getting there shows sign-in
			// worked, and reports it through onException with NONE.
			if (verifyAccountInProgress && callback != null) {
				callback.onException(AmazonException.NONE); //Callback with nothing for now...
				return;
			}

			// With the default cutoff the call reads ('',15).
			js = js.concat(String.format(Locale.US, " parseOrders20180608('',%d)", dayCutoff));
		} else if (url.contains("order-details")) {
			page = AmazonPage.ORDER_DETAILS;
			js = js.concat(" parseOrderDetails();");
		} else if (url.contains("/product/")) {
			Logger.d(TAG, "Product page detected, attempting parse...");
			page = AmazonPage.PRODUCT;
			js = js.concat(" parseProduct();");
		} else if(url.contains("/cvf/request") || url.contains("/mfa?")){
			page = AmazonPage.VERIFICATION_NEEDED;
			Logger.d(TAG, "Verification needed page detected, returning to client...");

			if (callback != null) {
				callback.onException(AmazonException.VERIFICATION_NEEDED);
			}
		} else if(url.contains("/cvf/verify")){
			page = AmazonPage.ENTER_CODE;
			Logger.d(TAG, "Enter code page detected...");
		}

		// Every page type, unknown ones included, evaluates at least the base script.
		if (!Utility.isNullOrEmpty(js)) {
			final AmazonPage pageType = page;

			view.evaluateJavascript(js, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					try {
						if (!Utility.isNullOrEmpty(value)) {
							// evaluateJavascript returns the JSON text of the script's value,
							// which is the literal "null" when it returns nothing.
							if (value.equalsIgnoreCase("null")) {
								Logger.w(TAG, "function returned a null response");
								return;
							}

							value = AmazonUtils.unescaped(value);
							final AmazonResults result = gson.fromJson(value, AmazonResults.class);

							// A cookie error is reported as INVALID_PASSWORD, and any unrecognized
							// error as PARSING.
							if (!Utility.isNullOrEmpty(result.error())) {
								if (callback != null) {
									String err = result.error();

									if ("invalid_email".equalsIgnoreCase(err)) {
										callback.onException(AmazonException.INVALID_EMAIL);
									} else if ("invalid_password".equalsIgnoreCase(err)) {
										callback.onException(AmazonException.INVALID_PASSWORD);
									} else if("invalid_cookie".equalsIgnoreCase(err)) {
										callback.onException(AmazonException.INVALID_PASSWORD);
									} else {
										callback.onException(AmazonException.PARSING);
									}
								}

								return;
							}

							if (pageType == AmazonPage.ORDER_HISTORY) {
								List<AmazonOrder> resultOrders = result.orders();
								if(!Utility.isNullOrEmpty(resultOrders)) {
									for (AmazonOrder order : resultOrders) {
										String orderId = order.orderNumber();

										if (Utility.isNullOrEmpty(orderId)) {
											Logger.w(TAG, "order number can't be found for a given order.");
											continue;
										}

										List<String> alreadyCapturedStatuses = new ArrayList<>();
										List<AmazonShipment> shipments = order.shipments();
										String seeAllLink = null;

										if(!Utility.isNullOrEmpty(shipments)) {
											for (AmazonShipment shipment : shipments) {
												String status = shipment.status();
												if (!Utility.isNullOrEmpty(status)) {
													alreadyCapturedStatuses.add(status);
												}

												String link = shipment.seeAllLink();
												if(!Utility.isNullOrEmpty(link)){
													seeAllLink = link;
												}
											}
										}

										// Statuses join in shipment order, e.g.
										// "Delivered,Shipped"; the order is skipped only when the
										// saved string matches ignoring case, so the same statuses
										// in another order still count as changed.
										String statuses = TextUtils.join(",", alreadyCapturedStatuses);

										// Skip orders whose shipment statuses haven't changed since last stored
										if (storedOrders.containsKey(orderId)) {
											String storedStatus = storedOrders.get(orderId);
											if (!Utility.isNullOrEmpty(storedStatus) && storedStatus.equalsIgnoreCase(statuses)) {
												continue;
											}
										}

										// A kept order is queued for see-all when any shipment has
										// a link, and its new statuses go into memory;
										// returnResults persists them.
										allOrders.add(order);
										if (!Utility.isNullOrEmpty(seeAllLink)) {
											ordersNeedingSeeAll.add(order);
										}

										storedOrders.put(orderId, statuses);
									}
								}

								// Paging ends when the script aborts or finds no next page.
								if (result.aborted() || !result.hasNext()) {
									if (!Utility.isNullOrEmpty(ordersNeedingSeeAll)) {
										visitSeeAllLinks();
									} else {
										doProductIntelligence();
									}
								} else {
									// A non-null result from goToNext ends paging here; otherwise
									// the next page's onPageFinished continues the run.
									String goToNextLink = javaScript.concat(" goToNext();");

									view.evaluateJavascript(goToNextLink, new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String value) {
											if (!Utility.isNullOrEmpty(value)) {
												if (value.equalsIgnoreCase("null")) {
													Logger.e(TAG, "function returned a null response");
													return;
												}

												if (!Utility.isNullOrEmpty(ordersNeedingSeeAll)) {
													visitSeeAllLinks();
												} else {
													doProductIntelligence();
												}
											}
										}
									});
								}
							} else if (pageType == AmazonPage.ORDER_DETAILS) {
								// The details page replaces the head order's shipments and raw
								// HTML before the head leaves the queue.
								AmazonOrder needingSeeAll = Utility.getFirst(ordersNeedingSeeAll);
								if(needingSeeAll != null){
									needingSeeAll.shipments(result.shipments());
									needingSeeAll.rawHtml(result.rawHtml());
								}

								ordersNeedingSeeAll.remove(0);
								visitSeeAllLinks();
							}
						} else {
							// An empty result is logged only on pages where results are expected;
							// the run continues unchanged.
							if (pageType == AmazonPage.ORDER_HISTORY || pageType == AmazonPage.PRODUCT) {
								Logger.e(TAG, "Return val nil when results expected");
							}
						}
					} catch (Exception e) {
						// Any failure while reading the result, a JSON error included, is reported
						// as PARSING.
						Logger.e(TAG, e.toString());

						if (callback != null) {
							callback.onException(AmazonException.PARSING);
						}
					}
				}
			});
		}
	}

	/**
	 * Clears the verify flag so reaching order history parses orders instead of ending the run.
	 */
	public final void orders(final AmazonCallback callback) {
		synchronized (lock) {
			verifyAccountInProgress = false;

			findOrders(new AmazonCallback() {
				@Override
				public void onComplete(final List<ScanResults> results) {
					callback.onComplete(results);
				}

				@Override
				public void onException(final AmazonException e) {
					callback.onException(e);
				}
			});
		}
	}

	/**
	 * Sets the verify flag; the wrapper clears it on either outcome before passing the result on.
	 */
	public final void verifyAccount(final AmazonCallback callback) {
		synchronized (lock) {
			verifyAccountInProgress = true;

			findOrders(new AmazonCallback() {
				@Override
				public void onComplete(final List<ScanResults> results) {
					verifyAccountInProgress = false;
					callback.onComplete(results);
				}

				@Override
				public void onException(final AmazonException e) {
					verifyAccountInProgress = false;
					callback.onException(e);
				}
			});
		}
	}

	/**
	 * Detaches the view first so the caller can add it to its own layout.
	 */
	public final WebView webView() {
		removeWebViewFromParent();
		return webViewCompat.view();
	}
}
