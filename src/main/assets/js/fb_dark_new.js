// Gives content that the page adds later the same dark style as the injected CSS.
(function () {
    function darken(node) {
        if (node.nodeType !== 1) return;
        var all = [node].concat(Array.prototype.slice.call(node.querySelectorAll('*')));
        all.forEach(function (el) {
            el.style.setProperty('background-color', '#18191a', 'important');
            el.style.setProperty('color', el.tagName === 'A' ? '#4599ff' : '#e4e6eb', 'important');
        });
    }
    new MutationObserver(function (mutations) {
        mutations.forEach(function (m) { m.addedNodes.forEach(darken); });
    }).observe(document.body, { childList: true, subtree: true });
})();
