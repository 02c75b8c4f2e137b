/*
 * Runs the contacts and camera work that NativeBridge posts, chosen by action. Action 0 runs on
 * the UI thread and either starts action 2 on a background thread or requests READ_CONTACTS with
 * request code 7403. Action 2 reads phone rows and returns them through invokeWebCallback, action
 * 1 opens LensActivity for a result with code 7402, and any other action shows a toast.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.belrivia.app.LensActivity;

public final class ContactsLensTask implements Runnable {
	public final int action;
	public final NativeBridge owner;
	public ContactsLensTask(NativeBridge owner, int action) { this.action = action; this.owner = owner; }
	@Override
	public final void run() {
		switch (this.action) {
			case 0: {
				NativeBridge bridge = owner;
				if ("granted".equals(bridge.contactsPermission())) {
					// The contacts query runs on a separate thread named fc-contacts, off the UI
					// thread that action 0 was posted to.
					new Thread(new ContactsLensTask(bridge, 2), "fc-contacts").start();
				} else {
					String[] permissions = new String[] {"android.permission.READ_CONTACTS"};
					bridge.activity.requestPermissions(permissions, 7403);
				}
				break;
			}
			case 1: {
				Activity activity = owner.activity;
				try {
					Intent intent = new Intent(activity, LensActivity.class);
					intent.putExtra("title", "Chatmoji Lenses");
					activity.startActivityForResult(intent, 7402);
				} catch (Exception exception) {
					android.widget.Toast.makeText(activity, "The camera couldn't open", android.widget.Toast.LENGTH_LONG).show();
				}
				break;
			}
			case 2: {
				NativeBridge bridge = owner;
				JSONArray array = new JSONArray();
				String[] projection = new String[] {"display_name", "data1"};
				try {
					Cursor cursor = bridge.activity.getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
					if (cursor != null) {
						try {
							// Stops at 5000 entries, so a large address book yields at most 5000
							// objects. Rows with a null or blank number are skipped, and a null
							// name becomes an empty string.
							while (cursor.moveToNext() && array.length() < 5000) {
								String phone = cursor.getString(1);
								if (phone != null && !phone.trim().isEmpty()) {
									JSONObject obj = new JSONObject();
									obj.put("name", cursor.getString(0) == null ? "" : cursor.getString(0));
									obj.put("phone", phone);
									array.put(obj);
								}
							}
						} catch (Throwable throwable) {
							try {
								cursor.close();
							} catch (Throwable t2) {
								throwable.addSuppressed(t2);
							}
							throw throwable;
						}
					}
					if (cursor != null) cursor.close();
				} catch (Exception exception) {
					bridge.invokeWebCallback("fcContactsDenied");
					break;
				}
				bridge.invokeWebCallback("fcContacts", array.toString());
				break;
			}
		default:
			android.widget.Toast.makeText(owner.activity, "The photo couldn't be added", android.widget.Toast.LENGTH_LONG).show();
			break;
		}
	}
}
