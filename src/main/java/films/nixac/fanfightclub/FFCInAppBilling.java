/*
 * Sells an in-app product through the Play billing client and records each successful purchase in
 * the Firebase realtime database. The constructor builds the client with this object as its
 * purchase listener and starts the connection. initialize queries details for one SKU, and once
 * they arrive launchBillScreen starts the purchase flow. Play then calls onPurchasesUpdated, which
 * passes each purchase to updateElitePurchase. That method increments the fan's own elite seat
 * count, consumes the purchase once that write succeeds, and then increments the per-hero total.
 */
package films.nixac.fanfightclub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import films.nixac.fanfightclub.models.FFCViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles communication and listens to events from Google play store
 * Send data to firebase rt db upon successful purchase
 */
public class FFCInAppBilling implements PurchasesUpdatedListener {

    /**
     * Client shared by querying, launching and consuming; it is created once per instance in the
     * constructor.
     */
    BillingClient mBillingClient;
    /**
     * Set only from the SKU details callback; launchBillScreen refuses to go on while it is null
     * or empty.
     */
    private List<SkuDetails> mSkuDetailsList;

    public interface PurchaseSuccessListener {
        void success();
        void failure();
    }

    Context context;

    public FFCInAppBilling(Context c){
        context = c;
        mBillingClient = BillingClient.newBuilder(context).setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * A null SKU shows a snackbar on the activity's root content view and stops before any billing
     * call.
     */
    public void initialize(Activity activity,@Nullable String sku){
        if(sku==null){
            Log.i("FFCINAPP", "initialize 1");
            Snackbar.make(activity.findViewById(android.R.id.content),"Encountered an error. Please try again after some time", BaseTransientBottomBar.LENGTH_SHORT).show();
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);

        Log.i("FFCINAPP", "initialize 2" +sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The query is asynchronous, so the billing screen is launched only from inside the
        // response callback, after mSkuDetailsList has been filled.
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if(skuDetailsList!=null) {
                            Log.i("FFCINAPP", "initialize 3" +skuDetailsList.size());
                            mSkuDetailsList=skuDetailsList;
                            launchBillScreen(activity,sku);
                        }
                        else{
                            Log.i("FFCLOG","no skudetails found");
                            Toast.makeText(activity,"Encountered an error. Please try again after some time",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void launchBillScreen(Activity activity,String productSku){
        // An empty or missing details list means the store returned nothing usable, so the user
        // sees a toast instead of a billing flow.
        if (mSkuDetailsList==null || mSkuDetailsList.size() == 0){
            Toast.makeText(activity,"Encountered an error. Please try again after some time",Toast.LENGTH_SHORT).show();
            return;
        }
        // For each returned entry, a billing flow of type INAPP is built from that entry's SKU and
        // launched on the given activity.
        for(SkuDetails skuDetails:mSkuDetailsList){
            String sku = skuDetails.getSku();
            Log.i("FFCINAPP", "initialize 4" +skuDetails.getSku());
            skuDetails.getPrice();
            if (skuDetails.getSku().equals(sku)){
                BillingFlowParams billFlowParams = BillingFlowParams.newBuilder().
                        setSku(sku).setType(BillingClient.SkuType.INAPP).build();
                mBillingClient.launchBillingFlow(activity, billFlowParams);
            }
            else{
                Toast.makeText(activity,"Encountered an error. Please try again after some time",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Any response other than OK, including a user cancel, ends in a toast and leaves the
        // database unchanged.
        if(responseCode==BillingClient.BillingResponse.OK){
            for(Purchase purchase:purchases){
                Log.i("FFCINAPP", "Purchase tokens ");
                updateElitePurchase(purchase);
            }
        }
        else{
            Toast.makeText(context,"Encountered unexpected error. Please try again after some time",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Three steps run as a chain, each started only from the previous one's success callback. The
     * fan's own elite seat count is incremented first, then the purchase token is consumed, then
     * the hero-wide count is incremented. A failed fan write therefore leaves the purchase
     * unconsumed and the hero total unchanged.
     */
    private void updateElitePurchase(Purchase purchase) {
        Log.i("FFCINAPP", "heroName");

        Fan currentUser = FFCViewModel.getCurrentUser();

        Log.i("FFCINAPP", "heroName 2" +FFCViewModel.getCurrentUser().getHeroName());

        // The base path and fans segment are joined directly, with no separator added here, and
        // then "/" plus the user id.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(FFCConstants.getInstance().firebaseAppPathBase
        + FFCConstants.getInstance().firebaseFans + "/" + currentUser.getId());
        ref.child(FFCConstants.getInstance().firebaseEliteseats).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                // Firebase may run this handler more than once, the first time with a locally
                // cached value that can be null, so the null branch also covers a count not loaded
                // yet.
                Long eliteSeats = (Long) currentData.getValue();

                // A missing count starts at 1; otherwise it grows by one, so a stored 4 becomes 5.
                if(eliteSeats == null){
                    Log.i("FFCINAPP", "heroName 3" +eliteSeats);
                    currentData.setValue(1L);
                    return Transaction.success(currentData);
                }

                eliteSeats = eliteSeats + 1;
                Log.i("FFCINAPP", "heroName 4" +eliteSeats);
                // Set value and report transaction success
                currentData.setValue(eliteSeats);
                Log.i("FFCINAPP", "heroName 5" +eliteSeats);

                currentData.setValue(eliteSeats);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData) {
                // Only the error is checked, so any transaction that finished without error goes
                // on to consumption.
                if(error==null) {

                    Log.i("FFCINAPP", "heroName 6 Success");

                    // Consuming lets the product be bought again, and it happens only after the
                    // fan's seat count has been written.
                    mBillingClient.consumeAsync(purchase.getPurchaseToken(), (billingResult, purchaseToken) -> {
                        if(billingResult==BillingClient.BillingResponse.OK){
                            //consumption successful
                            Log.i("FFCINAPP", "heroName 8 Success");

                            // The hero-wide total lives at the base path plus "h1" or "h2", chosen
                            // from the user's hero name. It follows the same null-to-1 and
                            // increment rule as the per-fan count, and its completion result is
                            // ignored.
                            FirebaseDatabase.getInstance().getReference(FFCConstants.getInstance().firebaseAppPathBase
                                    + FFCConstants.getInstance().getHeroIdForFirebase(currentUser.getHeroName())).
                                    child(FFCConstants.getInstance().firebaseEliteseats).runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData currentData) {
                                    Long eliteSeats = (Long) currentData.getValue();

                                    if(eliteSeats == null){
                                        Log.i("FFCINAPP-Total", "heroName 3" +eliteSeats);
                                        currentData.setValue(1L);
                                        return Transaction.success(currentData);
                                    }

                                    eliteSeats = eliteSeats + 1;
                                    Log.i("FFCINAPP-Total", "heroName 4" +eliteSeats);
                                    // Set value and report transaction success
                                    currentData.setValue(eliteSeats);
                                    Log.i("FFCINAPP-Total", "heroName 5" +eliteSeats);

                                    currentData.setValue(eliteSeats);
                                    return Transaction.success(currentData);
                                }

                                @Override
                                public void onComplete(@Nullable DatabaseError error, boolean committed, @Nullable DataSnapshot currentData) {

                                }
                            });
                        }
                    });

                }else{
                    // Logs the error details; the purchase stays unconsumed.
                    Log.i("FFCINAPP", "heroName 7 Success"+error.getDetails().toString());
                }
            }
        });
    }
}
