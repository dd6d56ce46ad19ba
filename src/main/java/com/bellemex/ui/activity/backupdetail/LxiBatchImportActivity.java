/*
 * Lets the user pick preset password-book entries from eleven category grids and writes the picked
 * ones to the device through BluetoothDeviceClient. initViews reads cached books and category
 * names from MyApplication, or asks the device to list them when the cache is empty. The load
 * methods then build one row map per preset title, one JMD_SecurityBook per title in batchBooks,
 * and the per-category row lists in categoryLists that back the grid adapters. The static helpers
 * take the activity as a parameter and work on its package-private fields instead of on this.
 * startImport checks the category limit and repeated titles, then either hands the maps to
 * LxiBatchRepeatActivity or runs importBooks on a pool thread, which reports progress through
 * messageHandler.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.BatchImportMap;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.PictureBatchMap;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ThreadPools;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.ShoppingGridAdapter;
import com.bellemex.ui.view.CircleProgressBar;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LxiBatchImportActivity extends BaseActivity {

	// 购物消费gridview 的适配器
	ShoppingGridAdapter shoppingAdapter;
	// 金融卡包gridview 的适配器
	ShoppingGridAdapter bankcardAdapter;
	// 社交应用gridview 的适配器
	ShoppingGridAdapter socialAdapter;
	// 网银支付gridview 的适配器
	ShoppingGridAdapter payAdapter;
	// 理财账号gridview 的适配器
	ShoppingGridAdapter financesAdapter;
	// 生活服务gridview 的适配器
	ShoppingGridAdapter lifeAdapter;
	// 电子邮箱gridview 的适配器
	ShoppingGridAdapter emailAdapter;
	// 门户网站gridview 的适配器
	ShoppingGridAdapter webAdapter;
	// 影音娱乐gridview 的适配器
	ShoppingGridAdapter movieAdapter;
	// 我的工作gridview 的适配器
	ShoppingGridAdapter workAdapter;
	// 游戏账号gridview 的适配器
	ShoppingGridAdapter gameAdapter;

	// 购物消费的数据集
	List<Map<String, Object>> shoppingItems;
	// 金融卡包的数据集
	List<Map<String, Object>> bankcardItems;
	// 社交应用的数据集
	List<Map<String, Object>> socialItems;
	// 网银支付的数据集
	List<Map<String, Object>> payItems;
	// 理财账号的数据集
	List<Map<String, Object>> financesItems;
	// 生活服务的数据集
	List<Map<String, Object>> lifeItems;
	// 电子邮箱的数据集
	List<Map<String, Object>> emailItems;
	// 门户网站的数据集
	List<Map<String, Object>> webItems;
	// 影音娱乐的数据集
	List<Map<String, Object>> movieItems;
	// 我的工作的数据集
	List<Map<String, Object>> workItems;
	// 游戏账号的数据集
	List<Map<String, Object>> gameItems;
	
	// 构造批量条目时的当前密码书
	JMD_SecurityBook currentBook;
	// 密码数据的导入 与导出对象的声明
	BluetoothDeviceClient importService;

	private Map<String, Object> unusedMap = new HashMap<String, Object>();

	// 快速操作的界面元素，取消 下一步
	private LinearLayout cancelLayout;
	private TextView nextText;

	/**
	 * Filled from the cached books in initViews; when the cache is empty it stays empty there and
	 * the device listing is requested instead.
	 */
	List<String> itemTitles = null;// 已有密码条目的标题
	/**
	 * Copied from the cached category names; startImport removes these from newCategories and
	 * counts them toward the 21-category limit.
	 */
	List<String> existingCategories = null;// 已有的分类名称
	/**
	 * Built by startImport, holding each of the eleven category names at most once thanks to the
	 * *Added flags, and cleared when the limit is exceeded.
	 */
	List<String> newCategories = null; // 待导入的新分类名称

	// 帐号管理的界面元素
	TextView amountText;
	TextView selectAllText;

	/**
	 * Each grid is bound in initViews to one adapter over the matching items list and to its own
	 * item-click listener class.
	 */
	private GridView shoppingGrid;
	private GridView bankcardGrid;
	private GridView socialGrid;
	private GridView payGrid;
	private GridView financesGrid;
	private GridView lifeGrid;
	private GridView emailGrid;
	private GridView webGrid;
	private GridView movieGrid;
	private GridView workGrid;
	private GridView gameGrid;

	// 购物消费 板块的全选／取消控件
	ImageView shoppingIcon;
	// 金融卡 板块的全选／取消控件
	ImageView bankcardIcon;
	// 社交微信 板块的全选／取消控件
	ImageView socialIcon;
	// 网银支付 板块的全选／取消控件
	ImageView payIcon;
	// 理财账户 板块的全选／取消控件
	ImageView financesIcon;
	// 生活服务 板块的全选／取消控件
	ImageView lifeIcon;
	// 电子邮箱 板块的全选／取消控件
	ImageView emailIcon;
	// 门户网站 板块的全选／取消控件
	ImageView webIcon;
	// 影音娱乐 板块的全选／取消控件
	ImageView movieIcon;
	// 我的工作 板块的全选／取消控件
	ImageView workIcon;
	// 游戏账号 板块的全选／取消控件
	ImageView gameIcon;

	private List<Map<String, String>> selectedTitles = new ArrayList<Map<String, String>>();

	// 条目标题作为key，其图标资源id作为value
	Map<String, Object> pictureIcons = new HashMap<String, Object>();

	// 条目标题作为key，密码书作为value
	Map<String, JMD_SecurityBook> batchBooks = new HashMap<String, JMD_SecurityBook>();

	/**
	 * Filled in loadGameItems with every entry of batchBooks, once all eleven categories have been
	 * loaded.
	 */
	Map<String, JMD_SecurityBook> backupBooks = new HashMap<String, JMD_SecurityBook>();
	/**
	 * startImport goes to the repeat screen only when this map is non-empty, comparing its size
	 * with batchBooks and with 57.
	 */
	Map<String, JMD_SecurityBook> repeatBooks = new HashMap<String, JMD_SecurityBook>();
	/**
	 * startImport derives newCategories from the category names of these books and passes this map
	 * on under the "batchAll" key.
	 */
	Map<String, JMD_SecurityBook> allSelectedBooks = new HashMap<String, JMD_SecurityBook>();
	/**
	 * Like backupBooks, filled from the complete batchBooks at the end of loadGameItems.
	 */
	Map<String, JMD_SecurityBook> initialBooks = new HashMap<String, JMD_SecurityBook>();

	byte[] buffer = null;

	// 用来显示导入进度的相关控件
	AlertDialog progressDialog;// 显示进度的Dialog
	/**
	 * Looked up from the progress dialog's layout in startImport, so it is null until an import
	 * has started.
	 */
	CircleProgressBar progressBar;// 显示进度百分比的进度圆圈

	// 导入确认框的相关控件
	AlertDialog confirmDialog;
	/**
	 * These three are reassigned every time showConfirmDialog builds a new dialog.
	 */
	Button cancelButton;
	Button confirmButton;
	TextView messageText;// 显示导入数量的控件

	// 导入进度百分比
	int progressPercent;

	// 批量导入是否已执行
	boolean imported = false;

	// 各分类是否已加入待导入的新分类
	boolean shoppingAdded = false;
	boolean bankcardAdded = false;
	boolean socialAdded = false;
	boolean payAdded = false;
	boolean financesAdded = false;
	boolean lifeAdded = false;
	boolean emailAdded = false;
	boolean webAdded = false;
	boolean movieAdded = false;
	boolean workAdded = false;
	boolean gameAdded = false;

	// 实例化一个基本数据信息对象
	EquipmentInfo equipmentInfo;

	// 缓存中的分类数据
	private Map<String, List<JMD_SecurityBook>> categoryBooks;
	/**
	 * Taken from MyApplication.getCategories(); saveImportedBooks appends newly seen names to it
	 * and stores it back into MyApplication.
	 */
	private List<String> categoryNames;
	JMD_SecurityBook[] securityBookArray;

	// 用于更新UI的Handler
	Handler messageHandler = new BatchImportHandler(this);

	/**
	 * 加载框的按键监听
	 */
	DialogInterface.OnKeyListener keyListener = new BatchImportKeyListener(
			this);

	/**
	 * Read from the launching intent in initViews; false when the extra is absent.
	 */
	boolean isSecurityBook = false;
	/**
	 * Only created when initViews finds no cached books, so it can be null on the cached path.
	 */
	AlertDialog loadingDialog;

	/**
	 * 各分类条目数据的集合
	 */
	List<List<Map<String, Object>>> categoryLists = new ArrayList<List<Map<String, Object>>>();

	// 关闭加载框
	static void dismissLoadingDialog(LxiBatchImportActivity activity) {
		// The null check covers the cached path, where no loading dialog was ever created, and
		// isShowing keeps an already closed dialog from being dismissed again.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	// 取消所有条目的选中状态
	static void clearAllSelections(LxiBatchImportActivity activity) {
		// Refreshes all eleven adapters, then sets every row of every category list to the small
		// unselected drawable and every section icon to the big unselected drawable. Selection is
		// held only in each row's "iv_select" value, so this is the whole reset.
		activity.shoppingAdapter.notifyDataSetChanged();
		activity.bankcardAdapter.notifyDataSetChanged();
		activity.socialAdapter.notifyDataSetChanged();
		activity.payAdapter.notifyDataSetChanged();
		activity.emailAdapter.notifyDataSetChanged();
		activity.lifeAdapter.notifyDataSetChanged();
		activity.movieAdapter.notifyDataSetChanged();
		activity.webAdapter.notifyDataSetChanged();
		activity.workAdapter.notifyDataSetChanged();
		activity.financesAdapter.notifyDataSetChanged();
		activity.gameAdapter.notifyDataSetChanged();
		// categoryLists holds the eleven row lists in load order, so this nested loop reaches
		// every row regardless of which grid shows it.
		for (int i = 0; i < activity.categoryLists.size(); i++) {
			for (int j = 0; j < activity.categoryLists.get(i).size(); j++) {
				activity.categoryLists.get(i).get(j).put("iv_select", R.drawable.batch_select_false);
			}
		}
		activity.shoppingIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.bankcardIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.socialIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.payIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.financesIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.lifeIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.emailIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.webIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.movieIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.workIcon.setImageResource(R.drawable.batch_big_select_false);
		activity.gameIcon.setImageResource(R.drawable.batch_big_select_false);
	}

	// 选中所有条目
	static void selectAllItems(LxiBatchImportActivity activity) {
		// The counterpart of clearAllSelections: every row gets the small selected drawable and
		// every section icon the big selected one, which is the same state each row is created
		// with in the load methods.
		activity.shoppingAdapter.notifyDataSetChanged();
		activity.bankcardAdapter.notifyDataSetChanged();
		activity.socialAdapter.notifyDataSetChanged();
		activity.payAdapter.notifyDataSetChanged();
		activity.emailAdapter.notifyDataSetChanged();
		activity.lifeAdapter.notifyDataSetChanged();
		activity.movieAdapter.notifyDataSetChanged();
		activity.webAdapter.notifyDataSetChanged();
		activity.workAdapter.notifyDataSetChanged();
		activity.financesAdapter.notifyDataSetChanged();
		activity.gameAdapter.notifyDataSetChanged();
		for (int i = 0; i < activity.categoryLists.size(); i++) {
			for (int j = 0; j < activity.categoryLists.get(i).size(); j++) {
				activity.categoryLists.get(i).get(j).put("iv_select", R.drawable.batch_select_true);
			}
		}
		activity.shoppingIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.bankcardIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.socialIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.payIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.financesIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.lifeIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.emailIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.webIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.movieIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.workIcon.setImageResource(R.drawable.batch_big_select_true);
		activity.gameIcon.setImageResource(R.drawable.batch_big_select_true);
	}

	// 显示批量导入的确认框
	static void showConfirmDialog(LxiBatchImportActivity activity) {
		// A new dialog is created on each call; the button and text fields are then pointed at the
		// views of this new dialog.
		activity.confirmDialog = new AlertDialog.Builder(activity).create();
		activity.confirmDialog.show();
		// Touching outside does not close the dialog, so only the two buttons can.
		activity.confirmDialog.setCanceledOnTouchOutside(false);
		// The layout is put in after show(), because an AlertDialog sets up its own content when
		// first shown and would replace a layout set before that.
		activity.confirmDialog.getWindow().setContentView(R.layout.dialog_batch_import_confirm);
		activity.confirmButton = (Button) activity.confirmDialog.getWindow().findViewById(R.id.button_bat_confirm);
		activity.cancelButton = (Button) activity.confirmDialog.getWindow().findViewById(R.id.button_bat_cancel);
		activity.messageText = (TextView) activity.confirmDialog.getWindow().findViewById(R.id.textView_bat_mess);
		activity.cancelButton.setOnClickListener(new BatchImportDismissListener(activity));
		activity.confirmButton.setOnClickListener(new BatchImportDismissAndRefreshListener(activity));
	}

	/**
	 * Asks the device client for the response at index and passes the same index, together with
	 * the activity, to ImportLoadCallback.
	 */
	static void sendRequest(LxiBatchImportActivity activity, int index) {
		activity.importService.getResponse(index, new ImportLoadCallback(activity, index));
	}

	// 逐条写入密码书并更新进度，只执行一次
	static void importBooks(LxiBatchImportActivity activity, Set set) {
		// Walks the given entries (startImport passes batchBooks.entrySet()) and issues one
		// addSecurityBook call per title. The imported flag turns any later call into a no-op, so
		// the EquipmentInfo count below is raised once per activity.
		Iterator iterator = set.iterator();
		int count = 0;
		if (!activity.imported) {
			while (iterator.hasNext()) {
				// count is raised before the percentage is computed, so the first entry already
				// reports progress and the last one reports 100.
				count++;
				Map.Entry entry = (Map.Entry) iterator.next();
				String title = (String) entry.getKey();
				JMD_SecurityBook book = (JMD_SecurityBook) entry.getValue();
				String itemDesc = book.getItemDesc();
				String itemCataName = book.getItemCataName();
				// Each call carries the title, the book's description and its category; the
				// outcome of every write arrives in its own BatchImportResultCallback.
				activity.importService.addSecurityBook(title, itemDesc, "", "", 1, itemCataName,
						new BatchImportResultCallback(activity));
				// count over the batchBooks size, computed as a float and truncated: with 57
				// entries the 19th gives 19/57*100 = 33.33, stored as 33, and the 57th gives 100.
				activity.progressPercent = (int) ((float) count / activity.batchBooks.size() * 100.0F);
				// This runs on a pool thread, so the views are not touched here; message 1 asks
				// messageHandler to show the new progressPercent.
				activity.messageHandler.sendEmptyMessage(1);
				try {
					// One second between writes, so a batch of 57 takes close to a minute; an
					// interrupt only ends the current wait and the loop goes on.
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
				}
			}
			// Message 2 is sent once, after the last write has been issued.
			activity.messageHandler.sendEmptyMessage(2);
			activity.equipmentInfo = MyApplication.getEquipmentInfo();
			// The current password count is raised by the full batchBooks size.
			activity.equipmentInfo.setCurPwd(activity.equipmentInfo.getCurPwd() + activity.batchBooks.size());
			MyApplication.setEquipmentInfo(activity.equipmentInfo);
			activity.imported = true;
		}
	}

	// 检查分类数量和重复条目后开始导入
	static void startImport(LxiBatchImportActivity activity) {
		// For each selected book, its category name is added to newCategories the first time it is
		// seen; the *Added flags keep each of the eleven names to one entry within this loop and
		// across later calls, until the limit branch below resets them. Category names outside
		// these eleven are skipped.
		for (String title : activity.allSelectedBooks.keySet()) {
			JMD_SecurityBook book = activity.allSelectedBooks.get(title);
			if (book.getItemCataName().equals("电商购物")) {
				if (!activity.shoppingAdded) {
					activity.newCategories.add("电商购物");
					activity.shoppingAdded = true;
				}
			} else if (book.getItemCataName().equals("金融卡包")) {
				if (!activity.bankcardAdded) {
					activity.newCategories.add("金融卡包");
					activity.bankcardAdded = true;
				}
			} else if (book.getItemCataName().equals("社交应用")) {
				if (!activity.socialAdded) {
					activity.newCategories.add("社交应用");
					activity.socialAdded = true;
				}
			} else if (book.getItemCataName().equals("网银支付")) {
				if (!activity.payAdded) {
					activity.newCategories.add("网银支付");
					activity.payAdded = true;
				}
			} else if (book.getItemCataName().equals("理财")) {
				if (!activity.financesAdded) {
					activity.newCategories.add("理财");
					activity.financesAdded = true;
				}
			} else if (book.getItemCataName().equals("生活服务")) {
				if (!activity.lifeAdded) {
					activity.newCategories.add("生活服务");
					activity.lifeAdded = true;
				}
			} else if (book.getItemCataName().equals("电子邮箱")) {
				if (!activity.emailAdded) {
					activity.newCategories.add("电子邮箱");
					activity.emailAdded = true;
				}
			} else if (book.getItemCataName().equals("门户网站")) {
				if (!activity.webAdded) {
					activity.newCategories.add("门户网站");
					activity.webAdded = true;
				}
			} else if (book.getItemCataName().equals("影音娱乐")) {
				if (!activity.movieAdded) {
					activity.newCategories.add("影音娱乐");
					activity.movieAdded = true;
				}
			} else if (book.getItemCataName().equals("我的工作")) {
				if (!activity.workAdded) {
					activity.newCategories.add("我的工作");
					activity.workAdded = true;
				}
			} else if (book.getItemCataName().equals("游戏账号") && !activity.gameAdded) {
				activity.newCategories.add("游戏账号");
				activity.gameAdded = true;
			}
		}
		// Drops names the device already has, so only categories that would be created count as
		// new. Example: selected books in three categories, one of which already exists, leave two
		// names in newCategories.
		for (int i = 0; i < activity.existingCategories.size(); i++) {
			if (activity.newCategories.contains(activity.existingCategories.get(i))) {
				activity.newCategories.remove(activity.existingCategories.get(i));
			}
		}
		// The combined count of existing and new categories may not exceed 21. When it does, the
		// *Added flags are reset and the list is cleared so the next attempt rebuilds
		// newCategories from scratch.
		if (activity.newCategories.size() + activity.existingCategories.size() > 21) {
			// Example: 19 existing categories plus 3 new ones make 22, so nothing is imported and
			// only this toast is shown.
			ToastUtils.showToastOnUiThread("已超出极密盾分类数量");
			activity.newCategories.clear();
			activity.shoppingAdded = false;
			activity.bankcardAdded = false;
			activity.socialAdded = false;
			activity.payAdded = false;
			activity.financesAdded = false;
			activity.lifeAdded = false;
			activity.emailAdded = false;
			activity.webAdded = false;
			activity.movieAdded = false;
			activity.workAdded = false;
			activity.gameAdded = false;
		} else if (activity.repeatBooks != null && activity.repeatBooks.size() > 0) {
			// When repeatBooks is as large as batchBooks, or holds 57 entries (the figure shown as
			// the denominator in amountText), the toast below is shown and no screen is opened.
			if (activity.repeatBooks.size() != activity.batchBooks.size() && activity.repeatBooks.size() != 57) {
				Intent intent = new Intent(activity, LxiBatchRepeatActivity.class);
				Bundle bundle = new Bundle();
				// The repeated, selected and icon maps are wrapped in BatchImportMap and
				// PictureBatchMap so they can go into the bundle with putSerializable under these
				// three keys.
				BatchImportMap repeatMap = new BatchImportMap();
				repeatMap.setMap(activity.repeatBooks);
				bundle.putSerializable("batchReapeat", repeatMap);
				BatchImportMap allMap = new BatchImportMap();
				allMap.setMap(activity.allSelectedBooks);
				bundle.putSerializable("batchAll", allMap);
				PictureBatchMap pictureMap = new PictureBatchMap();
				pictureMap.setMap(activity.pictureIcons);
				bundle.putSerializable("batchPicture", pictureMap);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				// finish() closes this screen, so the repeat screen carries on the flow from here.
				activity.finish();
			} else {
				ToastUtils.showToastOnUiThread("极密盾中已包含当前所有数据");
			}
		} else {
			// No repeats: a progress dialog holding the circle progress bar is shown, again
			// setting its layout only after show().
			activity.progressDialog = new AlertDialog.Builder(activity).create();
			activity.progressDialog.show();
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.getWindow().setContentView(R.layout.dialog_batch_import);
			activity.progressBar = (CircleProgressBar) activity.progressDialog.getWindow()
					.findViewById(R.id.batch_custom_progress);
			// The entries handed to the worker come from batchBooks, and importBooks also divides
			// by batchBooks' size for the percentage.
			Set<Map.Entry<String, JMD_SecurityBook>> set = activity.batchBooks.entrySet();
			if (set != null) {
				// The import runs on the shared large pool.
				ThreadPools.getLargePool().execute(new BatchImportWorker(activity, set));
			}
		}
	}

	/**
	 * Builds one row map per entry of the shopping arrays: the title, the drawable id looked up by
	 * name in this package, and the selected marker, so every preset starts selected. Each title
	 * also gets a JMD_SecurityBook in batchBooks and its icon id in pictureIcons, both keyed by
	 * title, so a title repeated in a later category replaces the earlier entry. The loop runs to
	 * Icons.length and indexes Titles with the same i, so the title array must be at least as long
	 * as the icon array.
	 */
	private void loadShoppingItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.shopping_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.shopping_Icons);
		shoppingItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			// getIdentifier returns 0 when no drawable has that name, and that 0 is then stored as
			// the icon.
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			shoppingItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			// currentBook is a field, but it is replaced on every pass; only the batchBooks entry
			// keeps each book.
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("电商购物");
			currentBook.setItemTitle(Titles[i]);
			// The description is the title followed by a fixed suffix; importBooks sends this text
			// to the device.
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		// The order in which loaders run fixes each list's position in categoryLists; shopping
		// comes first.
		categoryLists.add(shoppingItems);
	}

	/**
	 * Same construction as loadShoppingItems for the bankcard arrays, with the 金融卡包 category name
	 * that startImport matches; its list is second in categoryLists.
	 */
	private void loadBankcardItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.bankcard_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.bankcard_Icons);
		bankcardItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			bankcardItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("金融卡包");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(bankcardItems);
	}

	/**
	 * Same construction for the social arrays, tagged 社交应用; third in categoryLists.
	 */
	private void loadSocialItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.social_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.social_Icons);
		socialItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			socialItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("社交应用");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(socialItems);
	}

	/**
	 * Same construction for the pay arrays, tagged 网银支付; fourth in categoryLists.
	 */
	private void loadPayItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.pay_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.pay_Icons);
		payItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			payItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("网银支付");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(payItems);
	}

	/**
	 * Same construction for the finances arrays, tagged 理财; fifth in categoryLists.
	 */
	private void loadFinancesItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.finances_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.finances_Icons);
		financesItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			financesItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("理财");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(financesItems);
	}

	/**
	 * Same construction for the life arrays, tagged 生活服务; sixth in categoryLists.
	 */
	private void loadLifeItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.life_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.life_Icons);
		lifeItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			lifeItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("生活服务");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(lifeItems);
	}

	/**
	 * Same construction for the email arrays, tagged 电子邮箱; seventh in categoryLists.
	 */
	private void loadEmailItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.email_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.email_Icons);
		emailItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			emailItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("电子邮箱");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(emailItems);
	}

	/**
	 * Same construction for the web arrays, tagged 门户网站; eighth in categoryLists.
	 */
	private void loadWebItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.web_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.web_Icons);
		webItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			webItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("门户网站");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(webItems);
	}

	/**
	 * Same construction for the movie arrays, tagged 影音娱乐; ninth in categoryLists.
	 */
	private void loadMovieItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.movie_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.movie_Icons);
		movieItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			movieItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("影音娱乐");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(movieItems);
	}

	/**
	 * Same construction for the work arrays, tagged 我的工作; tenth in categoryLists.
	 */
	private void loadWorkItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.work_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.work_Icons);
		workItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			workItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("我的工作");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(workItems);
	}

	/**
	 * Same construction for the game arrays, tagged 游戏账号, and as the last loader it also copies
	 * the finished batchBooks into backupBooks and initialBooks and shows the count. It therefore
	 * has to run after the other ten loaders and after amountText has been found.
	 */
	private void loadGameItems() {
		String[] Titles = MyApplication.getInstance().getResources()
				.getStringArray(R.array.game_Titles);
		String[] Icons = MyApplication.getInstance().getResources()
				.getStringArray(R.array.game_Icons);
		gameItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < Icons.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("title", Titles[i]);
			int imgId = getResources().getIdentifier(Icons[i], "drawable",
					getPackageName());
			item.put("icon", imgId);
			item.put("iv_select", R.drawable.batch_select_true);
			gameItems.add(item);
			pictureIcons.put(Titles[i], imgId);
			currentBook = new JMD_SecurityBook();
			currentBook.setItemCataName("游戏账号");
			currentBook.setItemTitle(Titles[i]);
			currentBook.setItemDesc(Titles[i] + "的账号密码");
			batchBooks.put(Titles[i], currentBook);
		}
		categoryLists.add(gameItems);
		// 备份
		backupBooks.putAll(batchBooks);
		initialBooks.putAll(batchBooks);
		// The count is the number of distinct titles in batchBooks, shown over a fixed 57; a title
		// appearing in two categories counts once.
		amountText.setText(batchBooks.size() + "/57");

	}

	@Override
	protected final void initViews() {

		// The layout is set first so the findViewById calls below can resolve their views.
		setContentView(R.layout.activity_lxi_batch_import);

		// 获取缓存数据
		importService = MyApplication.appController;
		// Whether the cached books are present decides which branch below runs.
		categoryBooks = MyApplication.getBooksByCategory();
		categoryNames = MyApplication.getCategories();

		isSecurityBook = getIntent().getBooleanExtra("isSecurityBook", false);
		cancelLayout = (LinearLayout) findViewById(R.id.batch_cancel);
		nextText = (TextView) findViewById(R.id.tv_batch_next);
		amountText = (TextView) findViewById(R.id.tv_show_amount);
		selectAllText = (TextView) findViewById(R.id.tv_select_all_cancle);

		// 初始化11个板块对应的图标和标题
		shoppingGrid = (GridView) findViewById(R.id.batch_gd_shopping);
		bankcardGrid = (GridView) findViewById(R.id.batch_gd_bankcard);
		socialGrid = (GridView) findViewById(R.id.batch_gd_social);
		payGrid = (GridView) findViewById(R.id.batch_gd_pay);
		financesGrid = (GridView) findViewById(R.id.batch_gd_finances);
		lifeGrid = (GridView) findViewById(R.id.batch_gd_life);
		emailGrid = (GridView) findViewById(R.id.batch_gd_email);
		webGrid = (GridView) findViewById(R.id.batch_gd_web);
		movieGrid = (GridView) findViewById(R.id.batch_gd_movie);
		workGrid = (GridView) findViewById(R.id.batch_gd_work);
		gameGrid = (GridView) findViewById(R.id.batch_gd_game);

		shoppingIcon = (ImageView) findViewById(R.id.iv_batch_shopping);
		bankcardIcon = (ImageView) findViewById(R.id.iv_batch_bankcard);
		socialIcon = (ImageView) findViewById(R.id.iv_batch_social);
		payIcon = (ImageView) findViewById(R.id.iv_batch_pay);
		financesIcon = (ImageView) findViewById(R.id.iv_batch_finances);
		lifeIcon = (ImageView) findViewById(R.id.iv_batch_life);
		emailIcon = (ImageView) findViewById(R.id.iv_batch_email);
		webIcon = (ImageView) findViewById(R.id.iv_batch_web);
		movieIcon = (ImageView) findViewById(R.id.iv_batch_movie);
		workIcon = (ImageView) findViewById(R.id.iv_batch_work);
		gameIcon = (ImageView) findViewById(R.id.iv_batch_game);

		// 收集已有条目标题和分类
		itemTitles = new ArrayList<String>();
		existingCategories = new ArrayList<String>();
		newCategories = new ArrayList<String>();

		// With a non-empty cache, every cached title and category name is copied out; categories
		// whose book list is null or empty add no titles.
		if (categoryBooks != null && categoryBooks.size() > 0) {
			Set<String> categorySet = categoryBooks.keySet();
			for (String name : categorySet) {
				List<JMD_SecurityBook> books = categoryBooks.get(name);
				if (books != null && books.size() > 0) {
					for (int i = 0; i < books.size(); i++) {
						itemTitles.add(books.get(i).getItemTitle());
					}
				}
			}
			// Category names are copied only when the book cache is non-empty, so on the device
			// path existingCategories starts empty.
			if (categoryNames != null && categoryNames.size() > 0) {
				for (String name : categoryNames) {
					existingCategories.add(name);
				}
			}
		} else {
			// Empty or missing cache: a loading dialog is shown and the device is asked to list
			// its books; the result arrives later in BatchImportResultListener while this method
			// goes on building the grids.
			Logger.logInfo("---->当前缓存为空", "从盾里读取数据");
			// 显示loading框
			loadingDialog = new AlertDialog.Builder(LxiBatchImportActivity.this)
					.create();
			loadingDialog.show();
			loadingDialog.getWindow().setContentView(
					R.layout.dialog_newpass_save);
			((TextView) loadingDialog.getWindow().findViewById(R.id.onc_title))
					.setText("加载数据");
			// keyListener receives key presses while the dialog is up, and outside touches cannot
			// close it.
			loadingDialog.setOnKeyListener(keyListener);
			loadingDialog.setCanceledOnTouchOutside(false);
			
			importService.listSecurityBooks(true,
					new BatchImportResultListener(LxiBatchImportActivity.this));
		}

		//================批量图标的数据初始化==============
		loadShoppingItems();
		// The loaders run in this fixed order, which sets the order of categoryLists;
		// loadGameItems must stay last because it copies batchBooks and writes amountText.
		loadBankcardItems();
		loadSocialItems();
		loadPayItems();
		loadFinancesItems();
		loadLifeItems();
		loadEmailItems();
		loadWebItems();
		loadMovieItems();
		loadWorkItems();
		loadGameItems();

		// Adapters are created only after the loaders, since each items list is assigned inside
		// its loader; each grid gets its own item-click listener class built with the activity.
		shoppingAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, shoppingItems);
		shoppingGrid.setAdapter(shoppingAdapter);
		shoppingGrid.setOnItemClickListener(new ShoppingItemClickListener(LxiBatchImportActivity.this));
		bankcardAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, bankcardItems);
		bankcardGrid.setAdapter(bankcardAdapter);
		bankcardGrid.setOnItemClickListener(new FinanceItemClickListener(LxiBatchImportActivity.this));

		socialAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, socialItems);
		socialGrid.setAdapter(socialAdapter);
		socialGrid.setOnItemClickListener(new SocialItemClickListener(LxiBatchImportActivity.this));
		payAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, payItems);
		payGrid.setAdapter(payAdapter);
		payGrid.setOnItemClickListener(new BankingItemClickListener(LxiBatchImportActivity.this));
		financesAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, financesItems);
		financesGrid.setAdapter(financesAdapter);
		financesGrid.setOnItemClickListener(new WealthItemClickListener(LxiBatchImportActivity.this));
		lifeAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, lifeItems);
		lifeGrid.setAdapter(lifeAdapter);
		lifeGrid.setOnItemClickListener(new LifeServiceItemClickListener(LxiBatchImportActivity.this));
		emailAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, emailItems);
		emailGrid.setAdapter(emailAdapter);
		emailGrid.setOnItemClickListener(new EmailItemClickListener(LxiBatchImportActivity.this));
		webAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, webItems);
		webGrid.setAdapter(webAdapter);
		webGrid.setOnItemClickListener(new PortalItemClickListener(LxiBatchImportActivity.this));
		movieAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, movieItems);
		movieGrid.setAdapter(movieAdapter);
		movieGrid.setOnItemClickListener(new MediaItemClickListener(LxiBatchImportActivity.this));
		workAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, workItems);
		workGrid.setAdapter(workAdapter);
		workGrid.setOnItemClickListener(new WorkItemClickListener(LxiBatchImportActivity.this));
		gameAdapter = new ShoppingGridAdapter(
				LxiBatchImportActivity.this, gameItems);
		gameGrid.setAdapter(gameAdapter);
		gameGrid.setOnItemClickListener(new GameItemClickListener(LxiBatchImportActivity.this));
	
			// 为BluetoothDeviceClient添加回调监听
			importService.setStateListener(new CloseDialogCallback(
					LxiBatchImportActivity.this));

			// 全选图标
			selectAllText.setOnClickListener(new BatchImportSelectAllListener(
					LxiBatchImportActivity.this));

			// 下一步图标
			nextText.setOnClickListener(new BatchImportConfirmListener(
					LxiBatchImportActivity.this));

			// 取消图标
			cancelLayout.setOnClickListener(new BatchImportExitListener(
					LxiBatchImportActivity.this));

			// 各板块的全选监听器
			shoppingIcon.setOnClickListener(new SelectAllClickListener(
					LxiBatchImportActivity.this));
			// Each section icon gets its own select listener class, all constructed with this
			// activity.
			bankcardIcon.setOnClickListener(new BatchImportBankcardSelectListener(
							LxiBatchImportActivity.this));
			socialIcon.setOnClickListener(new BatchImportSocialSelectListener(
							LxiBatchImportActivity.this));
			payIcon.setOnClickListener(new BatchImportPaySelectListener(
							LxiBatchImportActivity.this));
			financesIcon.setOnClickListener(new BatchImportFinancesSelectListener(
							LxiBatchImportActivity.this));

			lifeIcon.setOnClickListener(new BatchImportLifeSelectListener(
							LxiBatchImportActivity.this));
			emailIcon.setOnClickListener(new BatchImportEmailSelectListener(
							LxiBatchImportActivity.this));
			webIcon.setOnClickListener(new BatchImportWebSelectListener(
							LxiBatchImportActivity.this));
			movieIcon.setOnClickListener(new MovieSelectAllClickListener(
							LxiBatchImportActivity.this));
			workIcon.setOnClickListener(new WorkSelectAllClickListener(
							LxiBatchImportActivity.this));
			gameIcon.setOnClickListener(new GameSelectAllClickListener(
							LxiBatchImportActivity.this));
		}
	
	
	/**
	 * 按分类整理读取到的密码书并更新缓存
	 * 
	 * @param books
	 *            传入的密码数组
	 */
	protected final void saveImportedBooks(final JMD_SecurityBook[] books) {

		// Groups a device listing by category and writes the groups to the MyApplication cache; a
		// null or empty array returns without changing the cache.
		if (books == null || books.length == 0)
			return;
		
		// Arrays.asList wraps the array without copying, so both sorts below also reorder the
		// caller's array.
		List<JMD_SecurityBook> bookList = Arrays.asList(books);
		// Sorting by category first means new names are appended in that comparator's order,
		// except 默认分类, which is inserted at index 0.
		Collections.sort(bookList, new CataNameComparator(LxiBatchImportActivity.this));
		
		for (JMD_SecurityBook book : bookList) {
			// Expects categoryNames to be non-null, as taken from MyApplication in initViews.
			if (!categoryNames.contains(book.getItemCataName())) {
				if ("默认分类"
						.equals(book.getItemCataName())) {
					categoryNames.add(0, "默认分类");
				} else
					categoryNames.add(book.getItemCataName());
			}
		}
		
		// Re-sorted by title, so each category's list built below keeps that comparator's order.
		Collections.sort(bookList, new TitleComparator(LxiBatchImportActivity.this));
		
		// Every name in categoryNames gets a fresh list, so a name with no listed books maps to an
		// empty list; each category scans the whole book list once.
		for (String name : categoryNames) {
			List<JMD_SecurityBook> tempBooks = new ArrayList<JMD_SecurityBook>();
			for (JMD_SecurityBook book : bookList) {
				if (name.equals(book.getItemCataName())) {
					book.setItemCataName(name);
					tempBooks.add(book);
				}
			}
			// Expects categoryBooks to be non-null; existing entries for these names are replaced.
			categoryBooks.put(name, tempBooks);
		}
			
		// Both cache entries are cleared to null before the new list and map are stored.
		MyApplication.setBooksByCategory(null);
		MyApplication.setCategories(null);
		MyApplication.setCategories(categoryNames);
		MyApplication.setBooksByCategory(categoryBooks);
		// 本机基本信息更新,PwdNum=导入的密码总数
		equipmentInfo = MyApplication.getEquipmentInfo();
		// PwdNum is set to the number of books listed, whereas importBooks adds to CurPwd.
		equipmentInfo.setPwdNum(books.length);
		MyApplication.setEquipmentInfo(equipmentInfo);
	}

	@Override
	protected void onDestroy() {
		// The progress dialog can still be up when the activity ends, for example while an import
		// runs; dismissing it keeps its window from outliving the activity.
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

}
