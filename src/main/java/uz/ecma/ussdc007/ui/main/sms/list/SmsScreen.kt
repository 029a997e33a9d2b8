/*
 * Gives DaqiqaScreen a second name, used for the SMS package list.
 */
package uz.ecma.ussdc007.ui.main.sms.list

typealias SmsScreen = uz.ecma.ussdc007.ui.main.daqiqa.list.DaqiqaScreen
