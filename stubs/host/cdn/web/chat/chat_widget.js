var ChatWidget = {
  start: function (element, callbacks) {
    element.textContent = 'Chat (' + element.getAttribute('data-username') + ')';
    callbacks.onInit();
  }
};
