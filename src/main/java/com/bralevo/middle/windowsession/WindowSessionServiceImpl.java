/*
 * Starts a server window session after each login and, once it succeeds, registers handlers that
 * turn incoming dialog messages into BonusNotification objects published to subscribers on the
 * Android main thread. Login events also drive a boolean stream that is true only for LoggedIn.
 * The wasSubscribed flag is set after the first successful session start, so later network
 * re-subscribe events re-register the dialog handlers. acceptDialog sends the user's answer to a
 * dialog back through the authentication service.
 */
package com.bralevo.middle.windowsession;

import android.support.annotation.NonNull;

import com.bralevo.casino.common.types.game.response.DialogMessageInfo;
import com.bralevo.casino.common.types.game.response.WaitingDialogData;
import com.bralevo.casino.common.types.game.response.WaitingDialogMessageData;
import com.bralevo.casino.common.types.game.response.WaitingMessagesInfo;
import com.bralevo.casino.gateway.authentication.messages.AcceptDialogNotification;
import com.bralevo.casino.gateway.game.messages.DialogMessageResponse;
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.system.common.types.api.security.authentication.AcceptDialogNotificationInfo;
import com.bralevo.ums.client.authentication.proxy.api.IAuthenticationService;
import com.bralevo.ums.common.types.authentication.notification.NotifyActionOpenInfo;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_NotifyActionOpenNotification;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionErrorResponse;
import com.bralevo.ums.gateway.authentication.messages.UMSGW_StartWindowSessionResponse;
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification;
import com.bralevo.unified.network.NCNetworkManager;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class WindowSessionServiceImpl implements WindowSessionService {

  /**
   * Positions in an AcceptDialogNotification parameter list: at least four entries are required,
   * index 0 is the message text, index 2 marks a confirmation when it parses to 0, and index 3
   * marks games when it parses to 1.
   */
  private static final int MESSAGE_WITH_GAMES_PARAMS_SIZE = 4;
  private static final int MESSAGE_WITH_GAMES_POSITION = 3;
  private static final int MESSAGE_CONFIRMATION_POSITION = 2;
  private static final int MESSAGE_POSITION = 0;
  private static final int MESSAGE_CONFIRMATION = 0;
  private static final int MESSAGE_HAS_GAMES = 1;

  private final Network network;
  private final Repository repository;
  /**
   * A PublishSubject does not replay, so a subscriber receives only the notifications emitted
   * after it subscribes.
   */
  private PublishSubject<BonusNotification> openNotificationSubject = PublishSubject.create();
  /**
   * Emits true for a LoggedIn event and false for any other login state.
   */
  private PublishSubject<Boolean> userStateSubject = PublishSubject.create();
  /**
   * Stays false until a window session has started once, which stops re-subscribe events from
   * registering handlers before any login.
   */
  private boolean wasSubscribed;

  public WindowSessionServiceImpl(
      @NonNull Network network,
      @NonNull UserService userService,
      @NonNull Repository repository) {
    this.network = network;
    this.repository = repository;

    // distinctUntilChanged drops consecutive equal login events. doOnNext runs before the LoggedIn
    // filter, so logouts and other states still reach userStateSubject.
    userService.getLoginEventObservable()
        .distinctUntilChanged()
        .doOnNext(new Action1<LoginEvent>() {
          @Override
          public void call(LoginEvent loginEvent) {
            userStateSubject.onNext(loginEvent.loginState == LoginState.LoggedIn);
          }
        })
        .filter(getUserEventFilter(LoginState.LoggedIn))
        .flatMap(new Func1<LoginEvent, Observable<WindowSessionData>>() {
          @Override
          public Observable<WindowSessionData> call(LoginEvent loginEvent) {
            return startWindowSession().toObservable()
                .onErrorResumeNext(Observable.<WindowSessionData>empty());
          }
        })
        .subscribe(new Action1<WindowSessionData>() {
          @Override
          public void call(WindowSessionData windowSessionData) {
            // The flag is set before the handlers are registered, so a re-subscribe event from
            // then on registers them again.
            wasSubscribed = true;
            subscribe();
          }
        });

    network.getReSubscribeEventObservable()
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {
            // Re-registers only after a session has started at least once.
            if (wasSubscribed) {
              subscribe();
            }
          }
        });
  }

  /**
   * Runs after every successful login and every re-subscribe event, so each handler is removed for
   * its message class before it is registered again rather than registered on top of an earlier
   * registration.
   */
  private void subscribe() {
    network.getNetworkManager().removeHandler(acceptDialogNotificationIEventHandler,
        AcceptDialogNotification.class);
    network.getNetworkManager().removeHandler(dialogMessageResponseIEventHandler,
        DialogMessageResponse.class);

    network.getNetworkManager().registerEventHandler(acceptDialogNotificationIEventHandler,
        AcceptDialogNotification.class);
    network.getNetworkManager().registerEventHandler(dialogMessageResponseIEventHandler,
        DialogMessageResponse.class);
  }

  /**
   * Builds a predicate that keeps only events whose loginState equals the given state.
   */
  private Func1<LoginEvent, Boolean> getUserEventFilter(final LoginState loginState) {
    return new Func1<LoginEvent, Boolean>() {
      @Override
      public Boolean call(LoginEvent loginEvent) {
        return loginEvent.loginState == loginState;
      }
    };
  }

  @Override
  public void acceptDialog(boolean accept, WindowSessionNotification dialog) {
    NCNetworkManager networkManager = network.getNetworkManager();
    // Without a network manager or a live connection the answer is not sent and no error is
    // reported.
    if(networkManager != null && networkManager.hasConnection()) {
      IAuthenticationService authenticationService = networkManager.getServiceImplementation(
          IAuthenticationService.class);
      authenticationService.submitDialog(accept, dialog.getDialogId());
    }
  }

  @Override
  public Observable<Boolean> getUserStateObservable() {
    return userStateSubject;
  }

  /**
   * Wraps the start request in a Single that succeeds with the locally built session data when the
   * success response arrives, or fails with a WindowSessionException on the error response. If
   * there is no manager or connection, it neither succeeds nor fails.
   */
  private Single<WindowSessionData> startWindowSession() {
    return Single.create(new Single.OnSubscribe<WindowSessionData>() {
      @Override
      public void call(final SingleSubscriber<? super WindowSessionData> singleSubscriber) {
        final NCNetworkManager networkManager = network.getNetworkManager();
        if(networkManager != null && networkManager.hasConnection()) {

          IAuthenticationService authenticationService = networkManager.getServiceImplementation(
              IAuthenticationService.class);
          // The same instance supplies the request fields and is the success value, so the session
          // id emitted matches the one sent.
          final WindowSessionData windowSessionData = createWindowSessionData();

          // Both response handlers are registered before the request is sent, so a quick reply
          // still finds a handler.
          networkManager.registerEventHandler(new IEventHandler<UMSGW_StartWindowSessionResponse>() {
            @Override
            public void onEvent(UMSGW_StartWindowSessionResponse startWindowSessionResponse) {
              // Clearing this message type's handlers keeps a later success response from calling
              // this finished subscriber again.
              networkManager.clearMessageHandlers(UMSGW_StartWindowSessionResponse.class);
              singleSubscriber.onSuccess(windowSessionData);
            }
          }, UMSGW_StartWindowSessionResponse.class);

          networkManager.registerEventHandler(new IEventHandler<UMSGW_StartWindowSessionErrorResponse>() {
            @Override
            public void onEvent(UMSGW_StartWindowSessionErrorResponse startWindowSessionErrorResponse) {
              networkManager.clearMessageHandlers(UMSGW_StartWindowSessionErrorResponse.class);
              // The exception message is the error payload's toString text.
              singleSubscriber.onError(new WindowSessionException(
                  startWindowSessionErrorResponse.getData().toString()));
            }
          }, UMSGW_StartWindowSessionErrorResponse.class);

          authenticationService.startWindowSession(windowSessionData.getSessionId(),
              windowSessionData.getName(),
              windowSessionData.getGameType(),
              windowSessionData.getSubBalanceTypes(),
              windowSessionData.getSubActionTypes(),
              windowSessionData.getSubRequestedPlayerData(),
              windowSessionData.getSubBonusEvents());
        }
      }
    });
  }

  @Override
  public Observable<BonusNotification> getBonusNotificationObservable() {
    // Each call returns a new observable that delivers notifications on the main thread, whatever
    // thread the network handler ran on.
    return openNotificationSubject.observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Each call generates a fresh random UUID as the session id. Name, action type and balance types
   * are fixed or come from configuration, and other fields keep the builder's defaults.
   */
  private WindowSessionData createWindowSessionData() {
    return new WindowSessionData.Builder()
        .setSessionId(UUID.randomUUID().toString())
        .setName("Lobby")
        .setSubActionTypes(Collections.singletonList("bonus:2"))
        .setSubBalanceTypes(getBalanceTypes())
        .createData();
  }

  /**
   * The result is "casino_gaming_balance" followed by the keys of the regulation config balances
   * map. For example, keys "a" and "b" give ["casino_gaming_balance", "a", "b"], and a null map
   * gives just the first entry. A key equal to the fixed name would appear twice.
   */
  private List<String> getBalanceTypes() {
    Map<String, String> configBalances = repository.getRegulationConfig().getBalances();
    List<String> balances = new ArrayList<>();
    balances.add("casino_gaming_balance");
    if (configBalances != null) {
      balances.addAll(configBalances.keySet());
    }
    return balances;
  }

  /**
   * Only logs the notification and emits no BonusNotification.
   */
  private IEventHandler<UMSGW_NotifyActionOpenNotification> actionOpenNotificationIEventHandle = new IEventHandler<UMSGW_NotifyActionOpenNotification>() {
    @Override
    public void onEvent(UMSGW_NotifyActionOpenNotification notifyActionOpenNotification) {
      Logger.i("UMSGW_NotifyActionOpenNotification: " + notifyActionOpenNotification.toString());
    }
  };

  /**
   * Logs the notification, then passes it to the overload that reads its parameter list.
   */
  private IEventHandler<AcceptDialogNotification> acceptDialogNotificationIEventHandler = new IEventHandler<AcceptDialogNotification>() {
    @Override
    public void onEvent(AcceptDialogNotification alertNotification) {
      Logger.i("AcceptDialogNotification: " + alertNotification.toString());
      handleMessage(alertNotification);
    }
  };

  /**
   * Logs the response, then passes it to the overload that builds a non-confirmation notification.
   */
  private IEventHandler<DialogMessageResponse> dialogMessageResponseIEventHandler = new IEventHandler<DialogMessageResponse>() {
    @Override
    public void onEvent(DialogMessageResponse alertNotification) {
      Logger.i("DialogMessageResponse: " + alertNotification.toString());
      handleMessage(alertNotification);
    }
  };

  private IEventHandler<WaitingMessagesResponse> waitingMessagesResponseIEventHandler = new IEventHandler<WaitingMessagesResponse>() {
    @Override
    public void onEvent(WaitingMessagesResponse responseMessage) {
      // Handles all waiting dialogs first and then all waiting plain messages, each through its
      // own overload. A response with null data is ignored.
      if(responseMessage.getData() != null) {
        for (WaitingDialogData w : responseMessage.getData().getWaitingDialogs()) {
          handleMessage(w);
        }
        for (WaitingDialogMessageData w : responseMessage.getData().getWaitingDialogMessages()) {
          handleMessage(w);
        }
      }
    }
  };

  /**
   * Emits a non-confirmation notification using the five-argument constructor, passing true and
   * the response's params map. Null responses or data are skipped.
   */
  private void handleMessage(DialogMessageResponse messageResponse) {
    if(messageResponse != null && messageResponse.getData() != null) {
      String message = messageResponse.getData().getMessage();
      String dialogId = messageResponse.getData().getDialogId();
      openNotificationSubject.onNext(new BonusNotification(dialogId, false, message, true,
          messageResponse.getData().getParams()));
    }
  }

  /**
   * Lists with fewer than four parameters are ignored. For example, ["Hi", "x", "0", "1"] gives
   * message "Hi", confirmation true and games true.
   */
  private void handleMessage(AcceptDialogNotification messageResponse) {
    if(messageResponse != null && messageResponse.getData() != null && messageResponse.getData().getParameters() != null && messageResponse.getData().getParameters().size() >= MESSAGE_WITH_GAMES_PARAMS_SIZE) {
      String message = messageResponse.getData().getParameters().get(MESSAGE_POSITION);
      boolean isConfirmation = false;
      boolean hasGames = false;

      // Unparseable flags leave defaults. If index 2 fails to parse, both flags stay false. If
      // only index 3 fails, the confirmation result is kept and games stays false.
      try {
        isConfirmation = Integer.parseInt(messageResponse.getData().getParameters().get(MESSAGE_CONFIRMATION_POSITION)) == MESSAGE_CONFIRMATION;
        hasGames = Integer.parseInt(messageResponse.getData().getParameters().get(MESSAGE_WITH_GAMES_POSITION)) == MESSAGE_HAS_GAMES;
      } catch (Exception e) {
        e.printStackTrace();
      }

      String dialogId = messageResponse.getData().getDialogID();
      BonusNotification bonusNotification =  new BonusNotification(dialogId, isConfirmation, message, messageResponse.getData().getParameters());
      bonusNotification.setHasGames(hasGames);
      openNotificationSubject.onNext(bonusNotification);
    }
  }

  private void handleMessage(WaitingDialogData messageResponse) {
    // Requires at least two extra params, since the message text is read from index 1. The
    // notification is always a confirmation.
    if(messageResponse != null && messageResponse.getExtraParams() != null && messageResponse.getExtraParams().size() > 1) {
      String message = messageResponse.getExtraParams().get(1);
      String dialogId = messageResponse.getDialogId();
      openNotificationSubject.onNext(new BonusNotification(dialogId, true, message, messageResponse.getExtraParams()));
    }
  }

  private void handleMessage(WaitingDialogMessageData messageResponse) {
    if(messageResponse != null) {
      // The message id serves as the dialog id, and the notification has an empty parameter list.
      openNotificationSubject.onNext(new BonusNotification(messageResponse.getMessageId(), false, messageResponse.getMessage(), new ArrayList<String>()));
    }
  }

  /**
   * One action can yield two notifications: first a confirmation one from the bonus info, then a
   * non-confirmation one, each only if its info object is present.
   */
  private void handleMessage(NotifyActionOpenInfo messageResponse) {
    if(messageResponse != null && messageResponse.getAction() != null) {
      if (messageResponse.getAction().getBonusNotificationInfo() != null) {
        String message = messageResponse.getAction().getBonusNotificationInfo().getMessage();
        String dialogId = messageResponse.getAction().getBonusNotificationInfo().getDialogId();
        openNotificationSubject.onNext(new BonusNotification(dialogId, true, message, new ArrayList<String>()));
      }
      if (messageResponse.getAction().getBonusNoConfirmationNotificationInfo() != null) {
        String message = messageResponse.getAction().getBonusNoConfirmationNotificationInfo().getMessage();
        String dialogId = messageResponse.getAction().getBonusNoConfirmationNotificationInfo().getDialogId();
        openNotificationSubject.onNext(new BonusNotification(dialogId, false, message, new ArrayList<String>()));
      }
    }
  }

}
