/*
 * Runs one Google Play in-app purchase for a caller that sets the static fields before starting
 * the activity, and reports the outcome through NativeContext under the event name
 * InappPayloadComplete. onCreate decrypts the billing public key and starts IabHelper setup. A
 * successful setup queries the inventory, which either consumes an already owned item or launches
 * the purchase flow, and a successful purchase is then consumed. Each report to NativeContext is
 * followed by finish().
 */
package com.kakao.example.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.kakao.example.android.AESCrypto;
import com.kakao.example.android.NativeContext;

public class InappPayloadActivity extends Activity {

	/**
	 * Inputs set by the caller before launch; salt and pkey are read once in onCreate and then set
	 * to null, so they must be set again for every purchase.
	 */
	public static String salt;
	public static String pkey;
	/**
	 * act is the product ID looked up in the inventory and bought, while sku is passed to
	 * launchPurchaseFlow as its request code, which onActivityResult later hands back to the
	 * helper.
	 */
	public static String act;
	public static int sku;
	
	IabHelper mHelper;

	/**
	 * Appended to pkey to form the ciphertext that AESCrypto decrypts into the key given to
	 * IabHelper.
	 */
	String base64EncodedPublicKey ="YOUR_ENCRYPTED_PUBLIC_KEY";//암호화

	/**
     * 인벤토리 조회 결과 처리
     */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
           Inventory inventory) {
          
          Log.d("로그", "Query inventory finished.");

          if (result.isFailure()) {
             Log.d("로그", "셋업 실패");
             NativeContext.context.dispatchStatusEventAsync(result.getResponse() + "", "InappPayloadComplete");
  			 finish();
             return;
          }else{
        	  Log.d("로그", "셋업 성공");
        	  // An owned item of this product is consumed first, and that consume result ends the
        	  // activity, so no new purchase flow starts in this case.
        	  if(inventory.hasPurchase(act)){
        		  mHelper.consumeAsync(inventory.getPurchase(act),mConsumeFinishedListener);
        	  }else{
        		  mHelper.launchPurchaseFlow(InappPayloadActivity.this, act, sku,mPurchaseFinishedListener);
        	  }
          }
        }
    };
	
    /**
     * 구매 결과 처리
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
             if (result.isFailure()) {
            	 Log.d("로그", result.toString());
            	  // On failure the payload is only the numeric response code turned into a string.
            	  NativeContext.context.dispatchStatusEventAsync(result.getResponse() + "", "InappPayloadComplete");
	              finish();
	              return;
             }else{
             Log.d("로그", "결제 성공");
            	 mHelper.consumeAsync(purchase,mConsumeFinishedListener);
             }
        }
    };
	
    /**
     * 소비 결과 처리
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {

           if (result.isSuccess()) {
              // 성공 
              NativeContext.context.dispatchStatusEventAsync(purchase.getOriginalJson().toString() + "/////" + purchase.getSignature().toString() , "InappPayloadComplete");
           }
           else {
        	  NativeContext.context.dispatchStatusEventAsync(result.getResponse() + "", "InappPayloadComplete");
           }
           finish();
        }
     };
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		try {
	        super.onCreate(savedInstanceState);
	        setContentView(NativeContext.context.getResourceId("layout.test"));
	        
	        AESCrypto aes = new AESCrypto();
			// The salt is a fixed prefix plus the caller's value, and the static field is cleared
			// right after use.
			aes.setSalt("YOUR_SALT_PREFIX" + salt);
			salt = null;
			String key = aes.Decrypt(pkey + base64EncodedPublicKey);
			pkey = null;
			
	         mHelper = new IabHelper(InappPayloadActivity.this, key);
	           // Only a successful setup continues to the inventory query.
	           mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	              public void onIabSetupFinished(IabResult result) {
	                 if (result.isSuccess()) {
	                	 mHelper.queryInventoryAsync(mGotInventoryListener);
	                 }
	              }
	           });
        } catch (Exception e) {
			Log.e("로그", "Error: " + e.getMessage(), e);
		}
		
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	 // The purchase flow result arrives here; when the request code matches, the helper handles it
   	 // and calls mPurchaseFinishedListener, otherwise the default handling runs.
   	 if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {        
       super.onActivityResult(requestCode, resultCode, data);
       }
		
	}

}
