/*
 * Connects the app's screens to a Firebase Realtime Database through LiveData. Each getter builds
 * a path from FFCConstants.firebaseAppPathBase, attaches a ValueEventListener and returns a
 * LiveData that the listener fills on every change. Most getters return a holder field shared
 * across calls, so every call attaches one more listener and all of them write into the same
 * holder. Writes go through setFan, createNewUser, postComment and postQuizStats. createNewUser
 * assigns a fan number in a transaction and then hands the fan to setFan. The static currentUser
 * and the Hero*Count statics keep the latest values the listeners have seen, for code that reads
 * them without observing.
 */
package films.nixac.fanfightclub.models;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import films.nixac.fanfightclub.FFCConstants;
import films.nixac.fanfightclub.Fan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFCViewModel extends ViewModel {

    /**
     * Reassigned by getOverallFanDetails, getFan, setFan and postComment, and setFan reads it back
     * straight after assigning it, so its value between calls has no lasting meaning.
     */
    private DatabaseReference databaseReference;
    /**
     * Each holder below belongs to the getter or writer that returns it and keeps only the latest
     * value posted by any of its listeners.
     */
    MutableLiveData<String> inAppLiveData = new MutableLiveData<>();
    MutableLiveData<Fan> fanData = new MutableLiveData<>();
    /**
     * Filled only by setFan: false when no user is signed in or a read is cancelled, and true on
     * any data event at the fan's node.
     */
    MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();
    MutableLiveData<Long> fanOneCountData = new MutableLiveData<>();
    MutableLiveData<Long> fanTwoCountData = new MutableLiveData<>();
    MutableLiveData<Long> fanOneEliteCountData = new MutableLiveData<>();
    MutableLiveData<Long> fanTwoEliteCountData = new MutableLiveData<>();
    MutableLiveData<List<CommentsModel>> commentsLiveData = new MutableLiveData<>();
    MutableLiveData<List<MilestonesModel>> milestonesLiveData = new MutableLiveData<>();
    MutableLiveData<List<FactsModel>> factsLiveData = new MutableLiveData<>();
    MutableLiveData<List<QuestionModel>> quizLiveData = new MutableLiveData<>();
    MutableLiveData<List<QuizDetailsModel>> listOfQuizDatasLiveData = new MutableLiveData<>();
    MutableLiveData<QuizStatsModel> quizStatsLiveData = new MutableLiveData<>();
    MutableLiveData<List<StoreItemModel>> storeItemLiveData = new MutableLiveData<>();
    /**
     * Reports the result of the fan-number transaction in createNewUser, not the later profile
     * write.
     */
    MutableLiveData<Boolean> createNewUserLiveData = new MutableLiveData<>();
    MutableLiveData<List<StatisticsModel>> statisticsLiveData = new MutableLiveData<>();

    MutableLiveData<List<MoreAppsModel>> moreAppsLiveData = new MutableLiveData<>();

    /**
     * Last counts delivered by the four count getters, or 0 when the node is missing; being
     * static, they are shared by every instance and outlive this ViewModel.
     */
    public static long HeroOneFanCount;
    public static long HeroTwoFanCount;
    public static long HeroOneEliteFanCount;
    public static long HeroTwoEliteFanCount;
    private static final String TAG = "HPVModel";

    private String userId;

    /**
     * Deserialises the whole node at base + hero id into OverallFanCountModel, so its eliteseats
     * and fancount children fill the fields of the same names. Unlike the other getters, it
     * returns a new LiveData on every call.
     */
    public LiveData<OverallFanCountModel> getOverallFanDetails(String heroId) {

        String databaseUrl =
                FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().getHeroIdForFirebase(heroId);

        final MutableLiveData<OverallFanCountModel> overallFanCount = new MutableLiveData<>();

        databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);

        ValueEventListener overallFanCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                OverallFanCountModel fanCount = null;

                // The typed getValue is attempted only when the node exists, so a missing node
                // leaves fanCount null.
                if (dataSnapshot.getValue() != null) {
                    fanCount = dataSnapshot.getValue(OverallFanCountModel.class);
                }

                // A missing node and a cancelled read both publish null, so observers cannot tell
                // "no fans yet" from a failed read.
                if (fanCount == null) {
                    //Return null if no fan exits
                    overallFanCount.setValue(null);
                } else {
                    overallFanCount.setValue(fanCount);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.i(TAG, "Failed to read value.", error.toException());
                overallFanCount.setValue(null);
            }
        };
        // The listener stays attached after the first value, so the returned LiveData keeps
        // following the path.
        databaseReference.addValueEventListener(overallFanCountListener);
        return overallFanCount;
    }

    /**
     * Follows fans/<heroId>, maps the node to Fan and publishes it to the shared fanData; any
     * non-null Fan also becomes the static currentUser.
     */
    public LiveData<Fan> getFan(String heroId) {

        String databaseUrl =
                FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseFans + "/"
                        + heroId;

        databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);
        databaseReference.equalTo(FirebaseAuth.getInstance().getUid());

        ValueEventListener fanListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.

                Fan fan = null;

                if (dataSnapshot.getValue() != null) {
                    fan = dataSnapshot.getValue(Fan.class);
                }


                // Publishing null does not clear currentUser, which keeps the last non-null Fan.
                if (fan == null) {
                    fanData.setValue(null);
                } else {
                    currentUser = fan;
                    fanData.setValue(fan);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.i(TAG, "Failed to read value.", error.toException());
                fanData.setValue(null);
            }
        };
        databaseReference.addValueEventListener(fanListener);
        return fanData;

    }

    /**
     * Because LiveData hands the latest value to new observers, this can be observed before or
     * after calling setFan.
     */
    public LiveData<Boolean> getLoginSuccess() {
        return loginSuccess;
    }


    /**
     * Writes the profile of the signed-in user under fans/<uid> and reports through loginSuccess.
     */
    public void setFan(Fan fan) {
        // The uid is read before the path is built; a null uid ends up in the string but is
        // rejected before that path is used.
        String uid = FirebaseAuth.getInstance().getUid();
        String databaseUrl =
                FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseFans + "/" + uid;

        if (uid == null || uid.isEmpty()) {
            loginSuccess.setValue(false);
            return;
        } else {
            // The name is compared case-insensitively with firebaseHeroOne and heroTwo; any other
            // name returns without a write and without a loginSuccess value.
            if (fan.getHeroName().equalsIgnoreCase(FFCConstants.getInstance().firebaseHeroOne) ||
                    fan.getHeroName().equalsIgnoreCase(FFCConstants.getInstance().heroTwo)) {
                databaseReference =
                        FirebaseDatabase.getInstance().getReference(databaseUrl);
            } else {
                return;
            }
            // Only the Fan's own children are written, so others under fans/uid, such as the
            // per-fan quiz stats written by postQuizStats, stay.
            Map<String, Object> fanValues = new HashMap<>();
            fanValues.put("fanNumber", fan.getFanNumber());
            fanValues.put("eliteseats", fan.getEliteseats());
            fanValues.put("lastTs", fan.getlastTs());
            fanValues.put("id", fan.getId());
            fanValues.put("heroName", fan.getHeroName());
            // The merge is not awaited; completion is reported only indirectly, through the
            // listener attached below.
            databaseReference.updateChildren(fanValues);
            // currentUser takes the new fan before the server confirms the write.
            currentUser = fan;
        }

        // Any data event, including the first one, sets true, and only a cancelled read sets
        // false; each call to setFan attaches one more such listener.
        ValueEventListener loginSuccessListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loginSuccess.setValue(true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                loginSuccess.setValue(false);
            }
        };

        databaseReference.addValueEventListener(loginSuccessListener);

    }

    /**
     * Picks the fan-count node of the fan's hero (base + hero id of the lower-cased name +
     * firebaseFanCount), increments it in a transaction, stamps the result on the fan as its
     * number, then stores the fan through setFan.
     */
    public LiveData<Boolean> createNewUser(Fan fan) {
        DatabaseReference fanCountDbRef = null;
        if (fan.getHeroName().equalsIgnoreCase(FFCConstants.getInstance().heroOne)) {
            fanCountDbRef =
                    FirebaseDatabase.getInstance().getReference(FFCConstants.getInstance().firebaseAppPathBase
                            + FFCConstants.getInstance().getHeroIdForFirebase(FFCConstants.getInstance().heroOne.toLowerCase()))
                            .child(FFCConstants.getInstance().firebaseFanCount);
        } else if (fan.getHeroName().equalsIgnoreCase(FFCConstants.getInstance().heroTwo)) {
            fanCountDbRef =
                    FirebaseDatabase.getInstance().getReference(FFCConstants.getInstance().firebaseAppPathBase +
                            FFCConstants.getInstance().getHeroIdForFirebase(FFCConstants.getInstance().heroTwo.toLowerCase()))
                            .child(FFCConstants.getInstance().firebaseFanCount);
        } else {
            // For a hero name matching neither heroOne nor heroTwo, nothing runs and the holder is
            // returned with no new value.
            return createNewUserLiveData;
        }

        fanCountDbRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // A missing node reads as null here.
                Long count = (Long) mutableData.getValue();

                // The first fan gets number 1
                if (count == null || count == 0) {
                    count = 1L;
                } else {
                    // For example, a stored 41 gives this fan number 42.
                    count++;
                }

                mutableData.setValue(count);

                // Firebase may run doTransaction more than once when the server value changed
                // meanwhile, so the fan's number is rewritten on each run and the last run matches
                // the committed count.
                fan.setFanNumber(count);
                mutableData.setValue(count);

                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean b, DataSnapshot dataSnapshot) {
                // On success, true is posted and setFan stores the fan with its new number;
                // setFan's own outcome lands in loginSuccess, not here.
                if (error == null) {
                    createNewUserLiveData.postValue(true);
                    setFan(fan);
                } else {
                    createNewUserLiveData.postValue(false);
                }
            }
        });
        return createNewUserLiveData;
    }

    /**
     * Stores the comment under comments/<current time in ms>, so keys follow posting order, which
     * getComments' limitToLast depends on.
     */
    public void postComment(CommentsModel commentsModel) {
        String uid = FirebaseAuth.getInstance().getUid();
        // Two comments posted in the same millisecond get the same key, and the later setValue
        // replaces the earlier one.
        String databaseUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseComments +
                "/" + System.currentTimeMillis();
        // Without a signed-in user nothing is written and nothing is reported.
        if (uid == null || uid.isEmpty()) {
            return;
        } else {
            databaseReference =
                    FirebaseDatabase.getInstance().getReference(databaseUrl);
            databaseReference.setValue(commentsModel);
        }
    }

    /**
     * Adds one quiz result to two running totals by transaction. The first is hero-wide, at base +
     * firebaseQuizStats/<heroId>, and its committed value is posted to quizStatsLiveData. The
     * second is per fan, at fans/<uid>/<firebaseStatsPlayed>/<heroId>, and its result is only
     * logged.
     */
    public LiveData<QuizStatsModel> postQuizStats(final int points, final int correct, final int wrong,
                                                  String heroId,
                                                  String firebaseQuizStats,
                                                  String firebaseStatsPlayed) {
        //We use transactions to keep track of stats

        final DatabaseReference quizStatsRef =
                FirebaseDatabase.getInstance().getReference(
                        FFCConstants.getInstance().firebaseAppPathBase + firebaseQuizStats)
                        .child(FFCConstants.getInstance().getHeroIdForFirebase(heroId));

        quizStatsRef
                .runTransaction(new Transaction.Handler() {
                    @Override
                    public Transaction.Result doTransaction(MutableData mutableData) {
                        QuizStatsModel qs = mutableData.getValue(QuizStatsModel.class);
                        // The first result creates the totals with played = 1. For example, if
                        // existing totals are played 4, points 100 and the call passes points 30,
                        // correct 3, wrong 2, the new totals are played 5, points 130, and correct
                        // and wrong each rise by 3 and 2.
                        if (qs == null) {
                            qs = new QuizStatsModel();
                            qs.played = 1;
                            qs.correct = correct;
                            qs.points = points;
                            qs.wrong = wrong;
                            mutableData.setValue(qs);
                            return Transaction.success(mutableData);
                        }

                        qs.played++;
                        qs.wrong += wrong;
                        qs.correct += correct;
                        qs.points += points;
                        // Set value and report transaction success
                        mutableData.setValue(qs);
                        return Transaction.success(mutableData);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean b,
                                           DataSnapshot dataSnapshot) {
                        // Transaction completed
                        if (databaseError != null) {
                            quizStatsLiveData.setValue(null);
                        } else {
                            // The snapshot holds the committed totals, so the posted model
                            // includes this result and any other results committed before it.
                            QuizStatsModel qs = dataSnapshot.getValue(QuizStatsModel.class);
                            quizStatsLiveData.setValue(qs);
                        }

                        Log.d(TAG, "postTransaction:onComplete:" + databaseError);
                    }
                });


        // Per-fan totals sit under the fan's own node, beside the children that setFan writes.
        final DatabaseReference fanQuizStatsRef = FirebaseDatabase.getInstance().getReference(
                FFCConstants.getInstance().firebaseAppPathBase +
                        FFCConstants.getInstance().firebaseFans + "/" + FirebaseAuth.getInstance().getUid() + "/" +
                        firebaseStatsPlayed + "/" + FFCConstants.getInstance().getHeroIdForFirebase(heroId));
        // Same accumulation on the per-fan node; the two transactions run independently, so one
        // can commit while the other fails.
        fanQuizStatsRef.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                QuizStatsModel qs = mutableData.getValue(QuizStatsModel.class);
                if (qs == null) {
                    qs = new QuizStatsModel();
                    qs.played = 1;
                    qs.correct = correct;
                    qs.points = points;
                    qs.wrong = wrong;
                    mutableData.setValue(qs);
                    return Transaction.success(mutableData);
                }

                qs.played++;
                qs.wrong += wrong;
                qs.correct += correct;
                qs.points += points;
                // Set value and report transaction success
                mutableData.setValue(qs);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b,
                                   DataSnapshot dataSnapshot) {
                // Transaction completed
                Log.d(TAG, "postTransaction:onComplete:" + databaseError);
            }
        });
        // The holder is returned before either transaction finishes; the value arrives later in
        // onComplete.
        return quizStatsLiveData;
    }


    /**
     * Starts as an empty Fan and is replaced only with non-null fans (setFan dereferences its
     * argument first), so getCurrentUser does not return null.
     */
    private static Fan currentUser = new Fan();

    public static Fan getCurrentUser() {
        return currentUser;
    }

    /**
     * Gets the in app product id from the database
     *
     * @return String inAppproductId
     */
    public LiveData<String> getInAppProductList(String heroId) {
        // Path: base + firebaseInAppProducts/<heroId>. The node's value is cast to String, so it
        // must hold a plain string; a missing node posts null and a cancelled read posts an empty
        // string.
        String databaseUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseInAppProducts + "/" + FFCConstants.getInstance().getHeroIdForFirebase(heroId);
        // This local shadows the field, so this getter leaves the shared databaseReference
        // untouched.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);
        ValueEventListener inAppProductListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String productName = (String) dataSnapshot.getValue();
                inAppLiveData.postValue(productName);
            }


            @Override
            public void onCancelled(DatabaseError error) {
                inAppLiveData.postValue("");
            }
        };
        databaseReference.addValueEventListener(inAppProductListener);
        return inAppLiveData;
    }

    /**
     * Follows base/<hero one id>/firebaseFanCount and keeps HeroOneFanCount and fanOneCountData in
     * step; a missing node counts as 0, and a cancelled read changes nothing.
     */
    public LiveData<Long> getFanOneCount() {
        String databaseUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().getHeroIdForFirebase(FFCConstants.getInstance().firebaseHeroOne) + "/"+
                FFCConstants.getInstance().firebaseFanCount;
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);
        ValueEventListener fanCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue(Long.class) gives null when the node is absent.
                Long fanCount = dataSnapshot.getValue(Long.class);
                if(fanCount != null) {
                    HeroOneFanCount = fanCount;
                    fanOneCountData.setValue(fanCount);
                } else {
                    //fan count db not updated
                    HeroOneFanCount = 0;
                    fanOneCountData.setValue(HeroOneFanCount);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        databaseReference.addValueEventListener(fanCountListener);
        return fanOneCountData;
    }

    /**
     * Same as getFanOneCount, but for the node under firebaseHeroTwo, feeding HeroTwoFanCount and
     * fanTwoCountData.
     */
    public LiveData<Long> getFanTwoCount() {
        String databaseUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().getHeroIdForFirebase(FFCConstants.getInstance().firebaseHeroTwo) + "/"+
                FFCConstants.getInstance().firebaseFanCount;
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);
        ValueEventListener fanCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long fanCount = dataSnapshot.getValue(Long.class);
                if(fanCount != null) {
                    HeroTwoFanCount = fanCount;
                    fanTwoCountData.setValue(fanCount);
                } else {
                    //fan count db not updated
                    HeroTwoFanCount = 0;
                    fanTwoCountData.setValue(HeroTwoFanCount);
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        databaseReference.addValueEventListener(fanCountListener);
        return fanTwoCountData;
    }

    /**
     * Same pattern on hero one's firebaseEliteseats child; a missing node is 0.
     */
    public LiveData<Long> getFanOneEliteCount() {
        String databaseUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().getHeroIdForFirebase(FFCConstants.getInstance().firebaseHeroOne) + "/"+
                FFCConstants.getInstance().firebaseEliteseats;
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);
        ValueEventListener eliteCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long fanCount = dataSnapshot.getValue(Long.class);
                if (fanCount != null) {
                    HeroOneEliteFanCount = fanCount;
                    fanOneEliteCountData.setValue(fanCount);
                } else {
                    //fan count db not updated
                    HeroOneEliteFanCount = 0;
                    fanOneEliteCountData.setValue(HeroOneEliteFanCount);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        databaseReference.addValueEventListener(eliteCountListener);
        return fanOneEliteCountData;
    }

    /**
     * Hero two's elite seat count, handled the same way as hero one's.
     */
    public LiveData<Long> getFanTwoEliteCount() {
        String databaseUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().getHeroIdForFirebase(FFCConstants.getInstance().firebaseHeroTwo) + "/"+
                FFCConstants.getInstance().firebaseEliteseats;
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(databaseUrl);
        ValueEventListener eliteCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Long fanCount = dataSnapshot.getValue(Long.class);
                if (fanCount != null) {
                    HeroTwoEliteFanCount = fanCount;
                    fanTwoEliteCountData.setValue(fanCount);
                } else {
                    //fan count db not updated
                    HeroTwoEliteFanCount = 0;
                    fanTwoEliteCountData.setValue(HeroTwoEliteFanCount);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };
        databaseReference.addValueEventListener(eliteCountListener);
        return fanTwoEliteCountData;
    }


    /**
     * Publishes every child of the stats node, in key order, as a StatisticsModel; an empty node
     * posts an empty list, and a cancelled read posts nothing.
     */
    public LiveData<List<StatisticsModel>> getStatistics() {
        String statsUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseStats;
        DatabaseReference statsRef =
                FirebaseDatabase.getInstance().getReference(statsUrl);

        ValueEventListener statisticsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<StatisticsModel> statisticsModels = new ArrayList<>();

                Log.i(TAG, "COUNT IS " );

                for(DataSnapshot childSnapshot: dataSnapshot.getChildren()) {
                    StatisticsModel statistic = childSnapshot.getValue(StatisticsModel.class);
                    statisticsModels.add(statistic);
                }
                statisticsLiveData.postValue(statisticsModels);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };

        statsRef.addValueEventListener(statisticsEventListener);
        return statisticsLiveData;
    }


    /**
     * limitToLast(limit) keeps the newest limit children by key (the timestamp keys from
     * postComment), listed oldest first; Firebase rejects a limit that is not positive. A
     * cancelled read posts null.
     */
    public LiveData<List<CommentsModel>> getComments(int limit) {
        String commentsUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseComments;
        Query commentsQuery =
                FirebaseDatabase.getInstance().getReference(commentsUrl).limitToLast(limit);

        ValueEventListener commentsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<CommentsModel> commentModels = new ArrayList<>();

                Log.i(TAG, "COUNT IS " );

                for(DataSnapshot childSnapshot: dataSnapshot.getChildren()) {
                    CommentsModel comment = childSnapshot.getValue(CommentsModel.class);
                    commentModels.add(comment);
                }
                commentsLiveData.postValue(commentModels);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                commentsLiveData.postValue(null);
            }
        };

        commentsQuery.addValueEventListener(commentsEventListener);
        return commentsLiveData;
    }

    /**
     * Loads the store items, then resolves each item's imageUrl through Firebase Storage into
     * actualImageUrl before posting it.
     */
    public LiveData<List<StoreItemModel>> getStoreItems() {

        String storeUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseStoreItems;
        DatabaseReference storeRef =
                FirebaseDatabase.getInstance().getReference(storeUrl);

        ValueEventListener storeItemsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<StoreItemModel> storeItems = new ArrayList<>();
                // Shared by all the download callbacks of one snapshot and built up as the URLs
                // resolve.
                final List<StoreItemModel> finalStoreItems = new ArrayList<>();
                Log.i(TAG, "COUNT IS " );

                // A node with no children posts null rather than an empty list.
                if(dataSnapshot.getChildrenCount() < 1) {
                    storeItemLiveData.postValue(null);
                    return;
                }

                for(DataSnapshot childSnapshot: dataSnapshot.getChildren()) {
                    StoreItemModel storeItem = childSnapshot.getValue(StoreItemModel.class);
                    storeItems.add(storeItem);
                }

                FirebaseStorage storage = FirebaseStorage.getInstance();

                // Resolve each stored image reference to a downloadable URL
                for(final StoreItemModel storeItemModel: storeItems) {
                    StorageReference httpsReference = storage.getReferenceFromUrl(storeItemModel.imageUrl);
                    httpsReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            storeItemModel.actualImageUrl = uri;
                            // Items join in the order their URLs resolve, not listing order, and
                            // the growing list is posted after each one; with 3 items, observers
                            // may see lists of 1, 2 and then 3. A failure posts null, which a
                            // later success replaces with the partial list.
                            finalStoreItems.add(storeItemModel);
                            storeItemLiveData.postValue(finalStoreItems);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            storeItemLiveData.postValue(null);
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                storeItemLiveData.postValue(null);
            }
        };


        storeRef.addValueEventListener(storeItemsEventListener);
        return storeItemLiveData;
    }

    public LiveData<List<MilestonesModel>> getMilestones() {
        String statsUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseMilestones;
        DatabaseReference statsRef =
                FirebaseDatabase.getInstance().getReference(statsUrl);

        return milestonesLiveData;
    }

    /**
     * Facts for one hero, at most the last 200 children by key, in key order; a cancelled read
     * posts nothing.
     */
    public LiveData<List<FactsModel>> getFacts(String hero) {
        String factsUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseFacts +
                "/" +FFCConstants.getInstance().getHeroIdForFirebase(hero);
        Query factsQuery =
                FirebaseDatabase.getInstance().getReference(factsUrl).limitToLast(200);

        ValueEventListener factsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<FactsModel> factsModels = new ArrayList<>();

                Log.i(TAG, "COUNT IS " );

                for(DataSnapshot childSnapshot: dataSnapshot.getChildren()) {
                    FactsModel factsModel = childSnapshot.getValue(FactsModel.class);
                    factsModels.add(factsModel);
                }
                factsLiveData.postValue(factsModels);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };

        factsQuery.addValueEventListener(factsEventListener);
        return factsLiveData;
    }

    /**
     * Reads a path that is not under firebaseAppPathBase and keeps at most the last 200 entries.
     */
    public LiveData<List<MoreAppsModel>> getMoreApps() {
        String moreAppsUrl = FFCConstants.getInstance().firebaseCommonsPathMoreApps;
        Query moreAppsQuery =
                FirebaseDatabase.getInstance().getReference(moreAppsUrl).limitToLast(200);
        ValueEventListener moreAppsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<MoreAppsModel> moreAppsModels = new ArrayList<>();

                Log.i(TAG, "COUNT IS " );

                for(DataSnapshot childSnapshot: dataSnapshot.getChildren()) {
                    MoreAppsModel moreAppsModel = childSnapshot.getValue(MoreAppsModel.class);
                    // Entries without a non-empty title and package name (stored under the keys t
                    // and p) are dropped.
                    if(moreAppsModel != null && moreAppsModel.title != null && !moreAppsModel.title.isEmpty() && moreAppsModel.packageName != null && !moreAppsModel.packageName.isEmpty())
                        moreAppsModels.add(moreAppsModel);
                }
                moreAppsLiveData.postValue(moreAppsModels);
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        };

        moreAppsQuery.addValueEventListener(moreAppsEventListener);
        return moreAppsLiveData;
    }

    /**
     * When isVersus is true, the path is base + "/" + url + "/" + heroId; otherwise url is used as
     * the full path and hero plays no part in it.
     */
    public LiveData<List<QuestionModel>> getQuiz(final String hero, final String url, boolean isVersus) {

        final String heroId = FFCConstants.getInstance().getHeroIdForFirebase(hero);
        String quizUrl;
        DatabaseReference quizQuery;

        if(isVersus) {
            quizUrl = FFCConstants.getInstance().firebaseAppPathBase +
                    "/" + url + "/" + heroId;
                    quizQuery = FirebaseDatabase.getInstance().getReference(quizUrl);
        } else {
            quizQuery = FirebaseDatabase.getInstance().getReference(url);
        }

        ValueEventListener quizEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<QuestionModel> questionModels = new ArrayList<>();

                Log.i(TAG, "COUNT IS ");

                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {

                    // Each question is decoded by hand from short keys: id, p for points, q for
                    // the text and as for the answers. Both id and p must be integer values, or
                    // the cast and unboxing throw.
                    QuestionModel questionModel = new QuestionModel();
                    questionModel.id = ((Long) childSnapshot.child("id").getValue()).intValue();
                    questionModel.points =
                            ((Long) childSnapshot.child("p").getValue()).intValue();
                    questionModel.question = (String) childSnapshot.child("q").getValue();
                    ArrayList<AnswerModel> answerList = new ArrayList<>();

                    // Answers keep the key order of the as node.
                    for (DataSnapshot answerSnapshot : childSnapshot.child("as").getChildren()) {
                        answerList.add(answerSnapshot.getValue(AnswerModel.class));
                    }

                    questionModel.answers = answerList;
                    questionModels.add(questionModel);
                }
                quizLiveData.postValue(questionModels);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };

        quizQuery.addValueEventListener(quizEventListener);
        return quizLiveData;
    }


    /**
     * Lists at most the last 200 quiz entries under firebaseQuiz, in key order; a cancelled read
     * posts nothing.
     */
    public LiveData<List<QuizDetailsModel>> getListOfQuizDetails() {
        String listOfQuizDetailsUrl = FFCConstants.getInstance().firebaseAppPathBase + FFCConstants.getInstance().firebaseQuiz;
        Query listOfQuizDetailsRef =
                FirebaseDatabase.getInstance().getReference(listOfQuizDetailsUrl).limitToLast(200);
        ValueEventListener listOfQuizDetailsEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<QuizDetailsModel> listOfQuiz = new ArrayList<>();

                Log.i(TAG, "COUNT IS ");

                for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        QuizDetailsModel quizDetailsModel = childSnapshot.getValue(QuizDetailsModel.class);
                        listOfQuiz.add(quizDetailsModel);
                }
                listOfQuizDatasLiveData.postValue(listOfQuiz);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        };

        listOfQuizDetailsRef.addValueEventListener(listOfQuizDetailsEventListener);
        return listOfQuizDatasLiveData;
    }

}
