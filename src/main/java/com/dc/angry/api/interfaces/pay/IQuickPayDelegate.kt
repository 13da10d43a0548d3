package com.dc.angry.api.interfaces.pay

/**
 * A pay delegate whose payments need no consuming by the game.
 */
interface IQuickPayDelegate : IPayDelegate
